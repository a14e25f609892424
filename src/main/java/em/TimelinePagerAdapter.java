/*
 * Serves day or week TimelineLayout pages over a wide fixed range of positions, each page numDays
 * days apart from its neighbour around the centre. A new page is built, given its days, remembered
 * if it is the centre, and then handed to the page listener so it can match the current page's
 * scroll.
 */
package em;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import xz.ZonedTime;

/**
 * Pages of the day or week timeline: the centre page shows the first day given, each page before
 * or after is numDays earlier or later.
 */
public class TimelinePagerAdapter extends PagerAdapter {
    /**
     * With getCount at twice this, there are 10,000 pages each side of the centre.
     */
    public static final int CENTER = 10_000;

    private final Context context;
    private final int numDays;
    private final ZonedTime firstDay;
    private PageChangeListener pageChangeListener;
    private TimelineLayout defaultLayout;

    public TimelinePagerAdapter(Context context, int numDays, ZonedTime firstDay) {
        this.context = context;
        this.numDays = numDays;
        this.firstDay = firstDay.startOfDay();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** The centre page, once made. */
    public TimelineLayout getDefaultLayout() {
        return defaultLayout;
    }

    public ZonedTime dayOf(int position) {
        ZonedTime day = firstDay.copy();
        // For a week view, position 10,002 is 2 × 7 = 14 days after the centre's first day; 9,999
        // is 7 days before.
        day.calendar.add(java.util.Calendar.DAY_OF_MONTH, (position - CENTER) * numDays);
        return day;
    }

    @Override
    public int getCount() {
        return 2 * CENTER;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TimelineLayout layout = new TimelineLayout(context, numDays);
        layout.setTag(String.valueOf(position));
        layout.setSelected(dayOf(position));
        container.addView(layout);
        // Only the centre page is kept; others are reached through the pager.
        if (position == CENTER) {
            defaultLayout = layout;
        }
        // Runs after the page has its days, so the listener can align its scroll to the current
        // page.
        if (pageChangeListener != null) {
            pageChangeListener.onPageCreated(layout);
        }
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
