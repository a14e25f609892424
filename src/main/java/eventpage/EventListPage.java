/*
 * Builds one pager page by inflating the day layout and wiring a row adapter whose taps come back
 * to this page. It then fills the header, the weather and the events of the page's Julian day.
 * setJulianDay stores the day and reloads through refresh, which queries that day's events
 * synchronously and shows or hides the empty text. Taps go out through the ReminderSource keyed by
 * the context's hash code, so only that screen's subscribers get them.
 */
package eventpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.app.calendar.view.common.CalendarLinearLayoutManager;
import com.samsung.android.app.calendar.view.common.EventListHeaderView;
import com.samsung.android.app.calendar.view.eventlist.EventListRecyclerView;
import com.samsung.android.calendar.R;

import java.util.List;

import decoration.EventDecorationHolder;
import listdata.DayEventListAdapter;
import listeners.EventItemListener;
import models.EventItem;
import month.MonthEventLoader;
import sticker.EmojiItem;
import sticker.EventRow;
import weather.DayWeatherSource;

/**
 * The event list of one day: a header naming the day, then its events. A tapped event is reported
 * as an event-detail request (selector 12) of the screen's {@link ReminderSource}; a long press
 * starts dragging it when the list has a drag manager, and opens it otherwise.
 */
public class EventListPage extends EventListPageView implements EventItemListener {
    private final EventListAdapter pagerAdapter;
    public final EventListHeaderView header;
    public final EventListRecyclerView list;
    public final DayEventListAdapter rowAdapter;
    private final TextView empty;
    public final EventDecorationHolder decorationHolder;
    private boolean goToTopEnabled;

    public EventListPage(Context context, EventListAdapter pagerAdapter) {
        super(context);
        this.pagerAdapter = pagerAdapter;
        LayoutInflater.from(context).inflate(R.layout.view_month_event_list, this, true);
        header = findViewById(R.id.event_list_header);
        empty = findViewById(R.id.event_list_empty);
        list = findViewById(R.id.event_list);
        list.setLayoutManager(new CalendarLinearLayoutManager());
        rowAdapter = new DayEventListAdapter(context);
        // Row taps and long presses come back to this page's onEventClick and onEventLongClick.
        rowAdapter.setListener(this);
        list.setAdapter(rowAdapter);
        // Sticker decorations are drawn inside the header's sticker view.
        decorationHolder = new EventDecorationHolder((ViewGroup) header.getStickerView());
    }

    @Override
    public void setJulianDay(int julianDay) {
        // The day is stored first because refresh reads it for both the header and the event
        // query.
        this.julianDay = julianDay;
        refresh();
        if (goToTopEnabled) {
            reset();
        }
    }

    @Override
    public void refresh() {
        header.setJulianDay(julianDay);
        // The day's forecast from the weather SDK; the header hides its weather views without one.
        header.updateWeatherInfo(DayWeatherSource.forDay(getContext(), julianDay));
        // Loading the range from the day to the same day gives just that day's events.
        List<EventItem> events = new MonthEventLoader(getContext()).load(julianDay, julianDay);
        rowAdapter.setItems(events);
        empty.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reset() {
        list.stopScroll();
        list.scrollToPosition(0);
    }

    @Override
    public void stopScroll() {
        list.stopScroll();
    }

    @Override
    public void setScrollBlocked(boolean blocked) {
        list.setIsScrollBlocked(blocked);
    }

    /** While enabled, a new day's list opens on its first row. */
    @Override
    public void setGoToTopEnabled(boolean enabled) {
        goToTopEnabled = enabled;
        // Turning it on also resets the day already shown, not just the days loaded later.
        if (enabled) {
            reset();
        }
    }

    public void applyDecorations(EventRow row, EmojiItem[] items) {
        // While the holder is locked, it keeps its current stickers and the new ones are dropped.
        if (decorationHolder.isLocked()) {
            return;
        }
        decorationHolder.set(row, items);
        // Both of the holder's two slots are redrawn after every set.
        for (int i = 0; i < 2; i++) {
            decorationHolder.refreshSlot(i);
        }
    }

    @Override
    public void onEventClick(EventItem eventItem, int index) {
        // Selector 12 is the event-detail report. Only subscribers that got their source with this
        // same context hash code receive it.
        ReminderSource.getInstance(getContext().hashCode()).emit(12, eventItem);
    }

    @Override
    public void onEventLongClick(EventItem eventItem, int index) {
        if (pagerAdapter.dragDropManager != null) {
            pagerAdapter.dragDropManager.startEventDrag(eventItem);
        } else {
            onEventClick(eventItem, index);
        }
    }
}
