/*
 * Builds one single-week page per pager position, creating a new layout each time rather than
 * reusing pages. The position is turned into a day, and the week is started on the first day of
 * week from the settings. That week's seven days of events are then loaded. Subclasses change only
 * the first day of week and the layout type.
 */
package month;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.c_2;

import flags.LayoutFlags;
import infinitepager.InfinitePagerAdapter;
import settings.MonthViewSettings;
import time.ZonedTime;

/** One page per week for the one-week month mode, each one week row with its events. */
public class OneWeekPagerAdapter extends InfinitePagerAdapter {
    private final MonthEventLoader loader;

    public OneWeekPagerAdapter(Context context) {
        loader = new MonthEventLoader(context);
    }

    protected int getFirstDayOfWeek() {
        return MonthViewSettings.instance.state.firstDayOfWeek;
    }

    protected AbstractMonthLayout createLayout(Context context) {
        return new EventMonthLayout(context);
    }

    @Override
    public int getCount() {
        return c_2.weekCount(getFirstDayOfWeek());
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        // The parent must be the month pager; any other ViewGroup throws here.
        BaseMonthViewPager pager = (BaseMonthViewPager) parent;
        ZonedTime day = pager.getTimeForPosition(position, true);
        AbstractMonthLayout layout = createLayout(parent.getContext());
        layout.weekCount = 1;
        layout.setupSizes(layout.getContext());
        layout.setupViews(layout.getContext());
        layout.setWeek(LayoutFlags.getFirstWeekStart(day, getFirstDayOfWeek()).getJulianDay(), day);
        // Seven days: a week starting on Julian day J loads J through J+6.
        layout.setEvents(loader.load(layout.getFirstJulianDay(), layout.getFirstJulianDay() + 6));
        if (pager.selectedTime != null) {
            layout.setSelectedTime(pager.selectedTime);
        }
        return layout;
    }
}
