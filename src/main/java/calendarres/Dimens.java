/*
 * Gives the palette's swatch dimensions local names; each field holds a resource id, not a size,
 * so pixel values still have to be read through Resources.
 */
package calendarres;

import com.samsung.android.calendar.R;

/** Dimension resources of the calendar library's colour palette. */
public final class Dimens {
    public static final int color_swatch = R.dimen.color_swatch;
    public static final int color_swatch_check_oval_size = R.dimen.color_swatch_check_oval_size;
    public static final int color_swatch_check_oval_width = R.dimen.color_swatch_check_oval_width;
    public static final int color_swatch_margin_bottom = R.dimen.color_swatch_margin_bottom;
    public static final int color_swatch_margin_right = R.dimen.color_swatch_margin_right;

    private Dimens() {
    }
}
