/*
 * Builds a month page for each pager position and recycles pages through the pager's page cache.
 * destroyView pushes a removed page onto the cache, and createView pops the newest one before
 * creating a layout. Each page is reset for its month and given the events of every week it shows.
 */
package month;

import models.EventItem;
import android.view.View;
import android.view.ViewGroup;

import daterange.DateRange;
import flags.LayoutFlags;
import infinitepager.InfinitePagerAdapter;
import settings.MonthViewSettings;
import time.ZonedTime;

/** One page per month from DateRange.minYear to DateRange.maxYear, each filled with the month's events. */
public class MonthPagerAdapter extends InfinitePagerAdapter {
    private final BaseMonthViewPager pager;
    private final MonthEventLoader loader;
    public boolean pendingLayout;

    public MonthPagerAdapter(BaseMonthViewPager pager) {
        this.pager = pager;
        this.loader = new MonthEventLoader(pager.getContext());
    }

    @Override
    public int getCount() {
        // Twelve pages per year, both bounds included: with minYear 2000 and maxYear 2001 there
        // are 24 positions.
        return (DateRange.maxYear - DateRange.minYear + 1) * 12;
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        pendingLayout = true;
        AbstractMonthLayout layout = null;
        if (!pager.pageCache.pages.isEmpty()) {
            // Takes from the end of the list, so the page destroyed last is reused first; a null
            // entry falls through to a new layout.
            layout = (AbstractMonthLayout) pager.pageCache.pages.remove(pager.pageCache.pages.size() - 1);
        }
        if (layout == null) {
            layout = new EventMonthLayout(parent.getContext());
        }
        ZonedTime monthTime = pager.getTimeForPosition(position, true);
        MonthViewSettings.State state = MonthViewSettings.instance.state;
        // A recycled page may still hold another month's rows, so they are dropped and the week
        // count is set before sizes and views are set up again.
        layout.weekViews = null;
        layout.weekCount = LayoutFlags.getWeekCount(LayoutFlags.getFirstWeekStart(monthTime, state.firstDayOfWeek), monthTime);
        layout.setupSizes(layout.getContext());
        layout.setupViews(layout.getContext());
        layout.setMonthFirstDay(monthTime);
        layout.setDisplaySimplicity(state.layoutMode);
        // Covers whole weeks: a five-week page starting on Julian day J loads J through J+34.
        layout.setEvents(loader.load(layout.getFirstJulianDay(), layout.getFirstJulianDay() + layout.weekCount * 7 - 1));
        if (pager.selectedTime != null) {
            layout.setSelectedTime(pager.selectedTime);
        }
        return layout;
    }

    @Override
    public void destroyView(ViewGroup parent, View view, int position) {
        pager.pageCache.pages.add(view);
    }
}
