package hover;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * An edge strip of a scrolling view; hovering a pen or mouse over it scrolls the view towards
 * that edge.
 */
public class HoverRegion {
    public final Context context;
    public final View view;
    public final Rect bounds;
    public boolean isTopEdge;

    public HoverRegion(Context context, View view, Rect bounds) {
        this.context = context;
        this.view = view;
        this.bounds = bounds;
    }

    /** Scrolls one step towards the edge. */
    public void scrollStep() {
        int step = view.getResources().getDisplayMetrics().densityDpi / 10;
        view.scrollBy(0, isTopEdge ? -step : step);
    }
}
