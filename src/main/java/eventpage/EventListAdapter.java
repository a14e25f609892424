package eventpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import calendartype.CalendarType;
import dragdrop.DragDropManager;
import infinitepager.InfinitePagerAdapter;
import julian.JulianDayRange;

/**
 * The pages of the event-list pager: one day each, from the first to the last day of
 * {@link JulianDayRange}; in right-to-left locales the pages run backwards from the last day.
 */
public class EventListAdapter extends InfinitePagerAdapter {
    private final Context context;
    public final CalendarType calendarType;
    public boolean animating;
    public DragDropManager dragDropManager;

    public EventListAdapter(Context context, CalendarType calendarType) {
        this.context = context;
        this.calendarType = calendarType;
    }

    /** The day shown at a position, the inverse of the pager's position of a day. */
    public static int getJulianDay(int position) {
        return com.bumptech.glide.d_2.isRtlWithNumber() ? JulianDayRange.last - position : position + JulianDayRange.first;
    }

    @Override
    public int getCount() {
        return JulianDayRange.last - JulianDayRange.first + 1;
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        EventListPage page = new EventListPage(context, this);
        page.setJulianDay(getJulianDay(position));
        return page;
    }
}
