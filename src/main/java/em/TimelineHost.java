/*
 * Replaces the main screen's month container with a day or week timeline pager, wiring a
 * TimelinePagerAdapter centred on the chosen day. For a day view it also builds a week strip and a
 * WeekStripSync tying the two pagers together. hide removes whichever of the two views are
 * present.
 */
package em;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import com.samsung.android.app.calendar.view.timeline.oneweek.OneWeekPager;
import com.samsung.android.app.calendar.view.timeline.util.TimelineUtils;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.core.CalendarDate;

import java.util.Calendar;

import fm.DragConfig;
import mp.DragDropManager;
import xz.ZonedTime;

/**
 * Puts the day (1 day) or week (7 days, from the week's first day) timeline in the main screen in
 * place of its month view, showing the given day; the day view has a strip of its week above it.
 */
public class TimelineHost {
    public static TimelinePager show(Activity activity, int numDays, ZonedTime day) {
        View month = activity.findViewById(R.id.month_container);
        ViewGroup frame = (ViewGroup) month.getParent();
        // The new views go into the month container's parent; their RelativeLayout rules only take
        // effect if that parent is a RelativeLayout.
        month.setVisibility(View.GONE);
        ZonedTime first = day.startOfDay();
        if (numDays == 7) {
            // Days back to the week's first day, e.g. Wednesday (4) with Monday (2) first gives
            // (4-2+7)%7 = 2, Sunday (1) gives 6; the +7 keeps the difference non-negative before
            // the modulo.
            int back = (first.calendar.get(Calendar.DAY_OF_WEEK) - first.calendar.getFirstDayOfWeek() + 7) % 7;
            first.calendar.add(Calendar.DAY_OF_MONTH, -back);
        }
        TimelineUtils.setup(activity, new TimelineUtils.Settings(first.calendar.getFirstDayOfWeek()));
        TimelinePager pager = new TimelinePager(activity, null);
        pager.setId(R.id.timeline_pager);
        pager.initDragDrop(new DragConfig(), new DragDropManager());
        TimelinePagerAdapter adapter = new TimelinePagerAdapter(activity, numDays, first);
        pager.setAdapter(adapter);
        pager.smoothScrollTo(TimelinePagerAdapter.CENTER, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        if (numDays == 1) {
            // the day view has the week strip of its day above it
            ZonedTime weekStart = first.copy();
            weekStart.calendar.add(Calendar.DAY_OF_MONTH,
                    -((first.calendar.get(Calendar.DAY_OF_WEEK) - first.calendar.getFirstDayOfWeek() + 7) % 7));
            OneWeekPager strip = new OneWeekPager(activity);
            strip.setId(R.id.one_week_pager);
            WeekStripAdapter stripAdapter = new WeekStripAdapter(activity,
                    new CalendarDate(weekStart.calendar.getTimeInMillis()), new CalendarDate(first.calendar.getTimeInMillis()));
            // The constructor hooks itself into both pagers and the strip adapter, so no reference
            // is kept; it runs before setAdapter so every strip page is made with the day listener
            // already set.
            new WeekStripSync(pager, adapter, strip, stripAdapter);
            strip.setAdapter(stripAdapter);
            strip.setCurrentItem(WeekStripAdapter.CENTER, false);
            RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(R.dimen.timeline_one_week_strip_height));
            stripParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
            frame.addView(strip, stripParams);
            // A second BELOW rule overwrites the toolbar one, stacking toolbar, strip, then
            // timeline.
            params.addRule(RelativeLayout.BELOW, R.id.one_week_pager);
        }
        frame.addView(pager, params);
        return pager;
    }

    /** Takes the timeline (and the day view's week strip) off the main screen. */
    public static void hide(Activity activity) {
        // Ids not on screen, such as the strip in the week view, come back null and are skipped.
        for (int id : new int[]{R.id.timeline_pager, R.id.one_week_pager}) {
            View view = activity.findViewById(id);
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
