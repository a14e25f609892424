package f4;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Widens the touch area of a small view beyond its bounds (through its parent, once laid out). */
public final class TouchArea {
    private TouchArea() {
    }

    public static void expand(View view, float left, float top, float right, float bottom) {
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.left -= (int) left;
            area.top -= (int) top;
            area.right += (int) right;
            area.bottom += (int) bottom;
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
