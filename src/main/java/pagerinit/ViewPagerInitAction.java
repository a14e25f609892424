package pagerinit;

import com.samsung.android.app.calendar.view.eventlist.EventListViewPager;

import eventpage.EventListAdapter;
import eventpage.ReminderSource;
import infinitepager.InfinitePager;

/**
 * Page handling set up when a pager is made (form 5: the event-list pager): a page that became the
 * current one reports its day to the pager's scroll observer and as a date change of the list.
 */
public class ViewPagerInitAction implements InfinitePager.PageListener {
    private final EventListViewPager pager;
    private final int kind;

    public ViewPagerInitAction(EventListViewPager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind != 5) {
            throw new IllegalArgumentException("ViewPagerInitAction " + kind);
        }
        int julianDay = EventListAdapter.getJulianDay(position);
        pager.selectedTime = julianDay;
        if (pager.pagerScrolledObserver != null) {
            pager.pagerScrolledObserver.onPagerScrolled(julianDay);
        }
        ReminderSource.getInstance(pager.getContext().hashCode()).emit(9, julianDay);
    }
}
