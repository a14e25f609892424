package eventpage;

import android.content.Context;
import android.widget.FrameLayout;

/** A page of the event-list pager: the list of one day. */
public abstract class EventListPageView extends FrameLayout {
    public int julianDay;

    protected EventListPageView(Context context) {
        super(context);
    }

    /** Shows the day's list. */
    public abstract void setJulianDay(int julianDay);

    /** Reads the day's events again. */
    public abstract void refresh();

    /** Back to the list's first row. */
    public abstract void reset();

    public abstract void stopScroll();

    public abstract void setScrollBlocked(boolean blocked);

    public abstract void setGoToTopEnabled(boolean enabled);
}
