package request;

import androidx.fragment.app.FragmentManager;

import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import java.util.function.BiConsumer;

import observable.ReleaseSpanObserver;

/**
 * Joins the widget calendar picker's fragment to its presenter: the fragment is handed over once
 * its views stand (listener holds it, observer tells it is there), and the fragment's group
 * toggles and its return to the screen go to the listeners the presenter sets.
 */
public final class BnrRequest {
    public final FragmentManager fragmentManager;
    public final int widgetId;
    public final int widgetType;
    public Object fragment;
    public Object listener = new ReleaseSpanObserver();
    public Object observer = new ReleaseSpanObserver();
    public BiConsumer<CalendarGroup, Boolean> groupListener;
    public Runnable reloadListener;

    public BnrRequest(FragmentManager fragmentManager, int widgetId, int widgetType) {
        this.fragmentManager = fragmentManager;
        this.widgetId = widgetId;
        this.widgetType = widgetType;
    }
}
