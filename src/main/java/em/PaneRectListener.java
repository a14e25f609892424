package em;

import android.graphics.Rect;

/** Told where the timeline's panes lie after a layout. */
public interface PaneRectListener {
    void onPaneRect(Rect rect);
}
