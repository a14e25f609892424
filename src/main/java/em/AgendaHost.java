package em;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.app.calendar.view.agenda.AgendaRecyclerView;
import com.samsung.android.app.calendar.view.common.CalendarLinearLayoutManager;
import com.samsung.android.calendar.R;

import listdata.DayEventListAdapter;
import listeners.EventItemListener;
import month.MonthEventLoader;
import time.ZonedTime;

/**
 * Puts the agenda list (the list start view) in the main screen in place of its month view: the
 * events from the given day on, over the six weeks a month page spans.
 */
public class AgendaHost {
    public static final int DAYS = 42;

    public static AgendaRecyclerView show(Activity activity, ZonedTime day, EventItemListener listener) {
        View month = activity.findViewById(R.id.month_container);
        ViewGroup frame = (ViewGroup) month.getParent();
        month.setVisibility(View.GONE);
        AgendaRecyclerView list = new AgendaRecyclerView(activity, null);
        list.setId(R.id.agenda_list);
        list.setLayoutManager(new CalendarLinearLayoutManager());
        DayEventListAdapter adapter = new DayEventListAdapter(activity);
        adapter.setListener(listener);
        list.setAdapter(adapter);
        load(list, day);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        frame.addView(list, params);
        return list;
    }

    /** Reads the list's events again from the calendar provider. */
    public static void load(AgendaRecyclerView list, ZonedTime day) {
        int first = day.getJulianDay();
        ((DayEventListAdapter) list.getAdapter()).setItems(
                new MonthEventLoader(list.getContext()).load(first, first + DAYS - 1));
    }
}
