package eventdrop;

import com.samsung.android.app.calendar.view.eventlist.EventListViewPager;

import eventpage.EventListPageView;
import models.EventItem;

/**
 * Drop handling of a pane (form 2: the event-list pager): the dragged event goes to the day of the
 * pager's current page, told to its drop listener.
 */
public class PagerCallback {
    private final EventListViewPager pager;
    private final int kind;

    public PagerCallback(EventListViewPager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    public void onDrop(EventItem eventItem) {
        if (kind != 2) {
            throw new IllegalArgumentException("PagerCallback " + kind);
        }
        EventListPageView page = pager.getCurrentView().orElse(null);
        if (page != null) {
            page.setActivated(false);
            if (pager.onEventDropListener != null && eventItem != null) {
                pager.onEventDropListener.onEventDropped(eventItem, page.julianDay);
            }
        }
    }
}
