package em;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import com.samsung.android.app.calendar.view.timeline.util.TimelineUtils;
import com.samsung.android.calendar.R;

import java.util.Calendar;

import fm.DragConfig;
import mp.DragDropManager;
import xz.ZonedTime;

/**
 * Puts the day (1 day) or week (7 days, from the week's first day) timeline in the main screen in
 * place of its month view, showing the given day.
 */
public class TimelineHost {
    public static TimelinePager show(Activity activity, int numDays, ZonedTime day) {
        View month = activity.findViewById(R.id.month_container);
        ViewGroup frame = (ViewGroup) month.getParent();
        month.setVisibility(View.GONE);
        ZonedTime first = day.startOfDay();
        if (numDays == 7) {
            int back = (first.calendar.get(Calendar.DAY_OF_WEEK) - first.calendar.getFirstDayOfWeek() + 7) % 7;
            first.calendar.add(Calendar.DAY_OF_MONTH, -back);
        }
        TimelineUtils.setup(activity, new TimelineUtils.Settings(first.calendar.getFirstDayOfWeek()));
        TimelinePager pager = new TimelinePager(activity, null);
        pager.setId(R.id.timeline_pager);
        pager.initDragDrop(new DragConfig(), new DragDropManager());
        pager.setAdapter(new TimelinePagerAdapter(activity, numDays, first));
        pager.smoothScrollTo(TimelinePagerAdapter.CENTER, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        frame.addView(pager, params);
        return pager;
    }
}
