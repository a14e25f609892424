package bm;

import android.graphics.Rect;

/** An area a dragged event can be dropped on, with the drop type it stands for. */
public class DragSubPane {
    public final Rect bounds = new Rect();
    public boolean disabled;
    public int dropType;
}
