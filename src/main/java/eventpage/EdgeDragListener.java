package eventpage;

import com.samsung.android.app.calendar.view.eventlist.EventListViewPager;

/** A drag held at the pager's left (side 0) or right (side 1) edge turns to the page on that side. */
public class EdgeDragListener {
    private final EventListViewPager pager;
    private final int side;

    public EdgeDragListener(EventListViewPager pager, int side) {
        this.pager = pager;
        this.side = side;
    }

    public void onEdgeReached() {
        // The pager is laid out left to right in every locale, so the left page is the lower index.
        pager.moveToItem(pager.getCurrentItem() + (side == 0 ? -1 : 1), true);
    }
}
