/*
 * Replaces the sticker, colour and calendar sets of the search filter that the AgendaActivity's
 * presenter holds, and returns that filter when it narrows anything. Each setter clears its set
 * first, so a null list leaves the set empty.
 */
package de;

import java.util.List;

import bp.SearchFilter;
import com.samsung.android.app.calendar.activity.AgendaActivity;

/** Writes the stickers, colours and calendars chosen elsewhere into the search screen's filter. */
public class FilterHelper {
    private final AgendaActivity activity;

    public FilterHelper(AgendaActivity activity) {
        this.activity = activity;
    }

    private SearchFilter filter() {
        return activity.presenterHolder.presenter.searchFilter;
    }

    public void setStickerFilter(List<String> stickers) {
        filter().stickers.clear();
        if (stickers != null) {
            filter().stickers.addAll(stickers);
        }
    }

    public void setColorFilter(List<Integer> colors) {
        filter().colors.clear();
        if (colors != null) {
            filter().colors.addAll(colors);
        }
    }

    /**
     * Each element must be a Number whose long value becomes a calendar id. A non-numeric element
     * throws ClassCastException after the set has been cleared, and the ids added before it stay.
     */
    public void setCalendarFilter(List<?> calendars) {
        filter().calendarIds.clear();
        if (calendars != null) {
            for (Object calendar : calendars) {
                filter().calendarIds.add(((Number) calendar).longValue());
            }
        }
    }

    /** The filter in use when it narrows by anything, else null. */
    public SearchFilter getSelected() {
        // The null checks on the holder and presenter happen only here, since the setters reach
        // the filter directly.
        if (activity.presenterHolder == null || activity.presenterHolder.presenter == null) {
            return null;
        }
        SearchFilter filter = filter();
        return filter.isEmpty() ? null : filter;
    }
}
