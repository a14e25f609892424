package mp;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import bm.DragSubPane;
import dp.TouchPoint;

/** The event being dragged: its picture, where the drag started, and the drop it would make now. */
public class DragPane {
    /** The picture of the dragged event and where it lay when the drag started. */
    public static class Pane {
        public final Drawable drawable;
        public final Rect origin;

        public Pane(Drawable drawable, Rect origin) {
            this.drawable = drawable;
            this.origin = new Rect(origin);
            drawable.setBounds(origin);
        }
    }

    private final Pane pane;
    private final TouchPoint startPoint;
    public int dropType;
    public DragSubPane subPane;

    public DragPane(Pane pane, TouchPoint startPoint) {
        this.pane = pane;
        this.startPoint = startPoint;
    }

    public Pane getPane() {
        return pane;
    }

    public TouchPoint getStartPoint() {
        return startPoint;
    }

    public void setDropType(int dropType) {
        this.dropType = dropType;
    }

    public void setSubPane(DragSubPane subPane) {
        this.subPane = subPane;
    }
}
