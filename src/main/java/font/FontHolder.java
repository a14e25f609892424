package font;

import android.graphics.Typeface;

/**
 * The typefaces the calendar's lists and grids draw text with.
 */
public final class FontHolder {
    /** Weight 600 of the default family, for highlighted words. */
    public static final Typeface semiboldFont = Typeface.create(Typeface.DEFAULT, 600, false);

    /** The chosen tab's texts (semibold) and the other tab's (regular) in the date-time picker. */
    public static final Typeface selected = semiboldFont;
    public static final Typeface unselected = Typeface.DEFAULT;

    private FontHolder() {
    }
}
