package ok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.calendar.view.common.CalendarLinearLayoutManager;
import com.samsung.android.app.calendar.view.eventlist.EventListRecyclerView;
import com.samsung.android.app.calendar.view.month.eventpopup.PopupDateView;
import com.samsung.android.calendar.R;

import java.util.List;

import eventpage.ReminderSource;
import listdata.DayEventListAdapter;
import listeners.EventItemListener;
import models.EventItem;
import month.MonthEventLoader;
import time.ZonedTime;

/**
 * A page of the day popup: the date of its day ({@link PopupDateView}), then the day's events; a
 * day without events says so. A tapped event is reported as an event-detail request (selector 12)
 * of the screen's {@link ReminderSource}.
 */
public class EventPopupContentView extends FrameLayout implements EventItemListener {
    public final int pageJulianDay;
    public final PopupDateView dateView;
    public final EventListRecyclerView list;
    public final DayEventListAdapter rowAdapter;
    public final TextView empty;
    private int selectedJulianDay;

    public EventPopupContentView(Context context, int pageJulianDay) {
        super(context);
        this.pageJulianDay = pageJulianDay;
        LayoutInflater.from(context).inflate(R.layout.event_popup_content_view, this, true);
        dateView = findViewById(R.id.event_popup_date);
        empty = findViewById(R.id.event_popup_empty);
        list = findViewById(R.id.event_popup_list);
        list.setLayoutManager(new CalendarLinearLayoutManager());
        rowAdapter = new DayEventListAdapter(context);
        rowAdapter.setListener(this);
        list.setAdapter(rowAdapter);
        refresh();
    }

    /** The popup's selected day: the page marks whether it is its own day and reads its events again. */
    public void setJulianDay(int julianDay) {
        selectedJulianDay = julianDay;
        setSelected(selectedJulianDay == pageJulianDay);
        refresh();
    }

    public void refresh() {
        dateView.setDate(ZonedTime.ofJulianDay(pageJulianDay, null));
        List<EventItem> events = new MonthEventLoader(getContext()).load(pageJulianDay, pageJulianDay);
        rowAdapter.setItems(events);
        empty.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEventClick(EventItem eventItem, int index) {
        ReminderSource.getInstance(getContext().hashCode()).emit(12, eventItem);
    }

    @Override
    public void onEventLongClick(EventItem eventItem, int index) {
        onEventClick(eventItem, index);
    }
}
