package app.res;

import com.samsung.android.calendar.R;

/**
 * Dimension resources of the rounded-corner helpers.
 */
public abstract class DimenRes {
    public static final int cornerRadius = R.dimen.sesl_rounded_corner_radius;
}
