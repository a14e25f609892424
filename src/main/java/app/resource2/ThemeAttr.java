package app.resource2;

import com.samsung.android.calendar.R;

/**
 * Theme attributes of the material-tinted radio button.
 */
public abstract class ThemeAttr {
    public static final int tintViewStyle = R.attr.radioButtonStyle;
    /** Colour of a checked button. */
    public static final int colorChecked = R.attr.colorControlActivated;
    /** Colour of an unchecked button. */
    public static final int colorUnchecked = R.attr.colorOnSurface;
    /** Surface the button colours are blended over. */
    public static final int colorBase = R.attr.colorSurface;
}
