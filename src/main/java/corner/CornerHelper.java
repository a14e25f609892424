package corner;

import android.content.Context;
import android.graphics.Rect;

import corners.RoundedCorner;

/**
 * Rounded corners of a list; clipBounds is the area the corners are painted in.
 */
public class CornerHelper extends RoundedCorner {
    public final Rect clipBounds;

    public CornerHelper(Context context, boolean stroke) {
        super(context, stroke);
        clipBounds = bounds;
    }
}
