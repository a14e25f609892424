/*
 * Keeps the day timeline and its week strip showing the same day in both directions. A tap in the
 * strip or a strip swipe records the selection in the strip adapter, refreshes neighbouring strip
 * pages, and moves the timeline to that day's page; a timeline swipe selects the day in the strip
 * and moves the strip to its week. Each side moves the other only when its position differs, so
 * the two listeners settle instead of calling each other forever.
 */
package em;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import com.samsung.android.app.calendar.view.timeline.oneweek.OneWeekPager;
import com.samsung.android.app.calendar.view.timeline.oneweek.OneWeekView;
import com.samsung.android.libcalendar.core.CalendarDate;

/**
 * Keeps the day view and its week strip on the same day: a day picked in the strip, or the strip
 * swiped a week on, moves the day timeline there; a day swiped to in the timeline is selected in
 * the strip.
 */
public class WeekStripSync implements OneWeekView.OnDaySelectedListener {
    private final TimelinePager timeline;
    private final TimelinePagerAdapter timelineAdapter;
    private final OneWeekPager strip;
    private final WeekStripAdapter stripAdapter;

    public WeekStripSync(TimelinePager timeline, TimelinePagerAdapter timelineAdapter, OneWeekPager strip,
            WeekStripAdapter stripAdapter) {
        this.timeline = timeline;
        this.timelineAdapter = timelineAdapter;
        this.strip = strip;
        this.stripAdapter = stripAdapter;
        // Must be set before the strip adapter makes pages, as each page takes the listener when
        // created.
        stripAdapter.setListener(this);
        strip.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onWeekSelected(position);
            }
        });
        timeline.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onDayShown(position);
            }
        });
    }

    /** The timeline page that shows the day. */
    int timelinePositionOf(CalendarDate day) {
        long first = timelineAdapter.dayOf(TimelinePagerAdapter.CENTER).calendar.getTimeInMillis();
        // The extra hour lets floorDiv survive a 23-hour day: three days on, minus an hour of
        // clock change, is 71h + 1h = 72h, giving page centre + 3.
        return TimelinePagerAdapter.CENTER + (int) Math.floorDiv(day.getMillis() - first + 3_600_000L, 86_400_000L);
    }

    @Override
    public void onDaySelected(OneWeekView view, CalendarDate day) {
        // Recording the page lets pages made later shift the selected day by whole weeks from it.
        stripAdapter.select(day, view.getPosition());
        strip.updateNeighborViews();
        showDay(day);
    }

    private void showDay(CalendarDate day) {
        int position = timelinePositionOf(day);
        if (timeline.getCurrentItem() != position) {
            timeline.setCurrentItem(position);
        }
    }

    void onWeekSelected(int position) {
        OneWeekView view = strip.getViewAtPosition(position);
        if (view == null) {
            return;
        }
        // A swiped-to page already holds the same weekday a week away, so swiping a week moves the
        // day by seven.
        stripAdapter.select(view.getSelectedTime(), position);
        strip.updateNeighborViews();
        showDay(view.getSelectedTime());
    }

    void onDayShown(int position) {
        CalendarDate day = new CalendarDate(timelineAdapter.dayOf(position).calendar.getTimeInMillis());
        int weekPosition = stripAdapter.positionOf(day);
        stripAdapter.select(day, weekPosition);
        OneWeekView view = strip.getViewAtPosition(weekPosition);
        if (view != null) {
            view.setSelected(day);
        }
        // If the strip is already on that week, only the neighbours are refreshed.
        if (strip.getCurrentItem() != weekPosition) {
            strip.setCurrentItem(weekPosition);
        } else {
            strip.updateNeighborViews();
        }
    }
}
