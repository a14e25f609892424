package corners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import window.screenshot.RoundedCorners;

/**
 * Rounded corners painted over a layout, without the edge stroke. Corner flags: 1 top left,
 * 2 top right, 4 bottom left, 8 bottom right.
 */
public class RoundedCorner extends RoundedCorners {

    public RoundedCorner(Context context, int corners) {
        super(context, false);
        setCorners(corners);
    }

    public RoundedCorner(Context context, boolean stroke) {
        super(context, stroke);
    }

    /**
     * Paints the corners inside the current clip bounds of the canvas.
     */
    public void drawCorners(Canvas canvas) {
        draw(canvas);
    }

    /**
     * Colour of the top-left corner piece.
     */
    public int getCornerColor() {
        return topLeftColor;
    }

    /**
     * Gives the flagged corners the colour.
     *
     * @throws IllegalArgumentException when corners holds bits other than the four corner flags
     */
    public void setCornerColor(int corners, int color) {
        if ((-16 & corners) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        if ((corners & 1) != 0) {
            topLeftColor = color;
            topLeftDrawable = tint(topLeftDrawable, color);
        }
        if ((corners & 2) != 0) {
            topRightColor = color;
            topRightDrawable = tint(topRightDrawable, color);
        }
        if ((corners & 4) != 0) {
            bottomLeftColor = color;
            bottomLeftDrawable = tint(bottomLeftDrawable, color);
        }
        if ((corners & 8) != 0) {
            bottomRightColor = color;
            bottomRightDrawable = tint(bottomRightDrawable, color);
        }
    }

    private static Drawable tint(Drawable drawable, int color) {
        Drawable own = drawable.mutate();
        own.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return own;
    }
}
