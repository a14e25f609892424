package em;

import java.util.function.Consumer;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;

/**
 * The timeline pager's helper for its pages: after a size change timer and after a drag it lines
 * the neighbour pages up with the current one.
 */
public class PageChangeListener implements Consumer<Object> {
    private final TimelinePager pager;

    public PageChangeListener(TimelinePager pager) {
        this.pager = pager;
    }

    /** The size-change timer fired. */
    @Override
    public void accept(Object tick) {
        pager.syncSiblings();
    }

    /** Drag news: 3 dropped and 4 cancelled redraw the pages. */
    public void onDragEvent(int type) {
        if (type == 3 || type == 4) {
            pager.syncSiblings();
            pager.invalidate();
        }
    }

    /** A page was made: it follows the current page's scroll. */
    public void onPageCreated(TimelineLayout layout) {
        if (pager.sourceLayoutForSibling != null && pager.sourceLayoutForSibling != layout) {
            layout.getTimelineView().setViewScrollY(pager.sourceLayoutForSibling.getTimelineView().getViewStartY());
        }
    }
}
