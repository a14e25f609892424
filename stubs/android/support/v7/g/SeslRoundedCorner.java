package android.support.v7.g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Stand-in for the maker's One UI rounded-corner painter: it paints the outside of rounded corners
 * of a view's bounds in a colour, so the view looks rounded. Corners: 1 top left, 2 top right,
 * 4 bottom left, 8 bottom right.
 */
public class SeslRoundedCorner {
    private static final float RADIUS_DP = 26f;

    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect bounds = new Rect();
    private int corners;

    public SeslRoundedCorner(Context context, boolean unused) {
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    /** The corners to round. */
    public void setRoundedCorners(int corners) {
        this.corners = corners;
    }

    /** The colour painted outside the given corners. */
    public void setRoundedCornerColor(int corners, int color) {
        this.corners = corners;
        paint.setColor(color);
    }

    /** Paints the corners over the canvas's clip bounds. */
    public void drawRoundedCorner(Canvas canvas) {
        canvas.getClipBounds(bounds);
        if ((corners & 1) != 0) {
            corner(canvas, bounds.left, bounds.top, 1, 1);
        }
        if ((corners & 2) != 0) {
            corner(canvas, bounds.right, bounds.top, -1, 1);
        }
        if ((corners & 4) != 0) {
            corner(canvas, bounds.left, bounds.bottom, 1, -1);
        }
        if ((corners & 8) != 0) {
            corner(canvas, bounds.right, bounds.bottom, -1, -1);
        }
    }

    /** The area between the corner point and a quarter circle of the radius, towards (dx, dy). */
    private void corner(Canvas canvas, float x, float y, int dx, int dy) {
        path.reset();
        path.moveTo(x, y);
        path.lineTo(x + dx * radius, y);
        path.quadTo(x, y, x, y + dy * radius);
        path.close();
        canvas.drawPath(path, paint);
    }
}
