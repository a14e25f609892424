/*
 * Gives the rounded-corner helpers the drawable ids of the four corner pieces, one constant for
 * each corner, read from the app's resource class.
 */
package app.res;

import com.samsung.android.calendar.R;

/**
 * Corner pieces of the rounded-corner helpers.
 */
public abstract class DrawableRes {
    public static final int cornerBottomLeft = R.drawable.sesl_bottom_left_round;
    public static final int cornerBottomRight = R.drawable.sesl_bottom_right_round;
    public static final int cornerTopLeft = R.drawable.sesl_top_left_round;
    public static final int cornerTopRight = R.drawable.sesl_top_right_round;
}
