package app.res;

import com.samsung.android.calendar.R;

/**
 * Colour resources of the rounded-corner helpers.
 */
public abstract class ColorRes {
    /** Corner colour on a dark theme. */
    public static final int cornerColor = R.color.sesl_round_and_bgcolor_dark;
    /** Corner colour on a light theme. */
    public static final int cornerColorFlagged = R.color.sesl_round_and_bgcolor;
}
