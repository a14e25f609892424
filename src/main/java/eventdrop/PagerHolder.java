package eventdrop;

import com.samsung.android.app.calendar.view.eventlist.EventListViewPager;

/** A day pager that a dragged event can be dropped on. */
public class PagerHolder {
    public final EventListViewPager pager;

    public PagerHolder(EventListViewPager pager) {
        this.pager = pager;
    }
}
