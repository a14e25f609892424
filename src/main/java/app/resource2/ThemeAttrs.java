/*
 * Exposes the theme attribute ids of the default check box style and of the activated, surface and
 * on-surface colours.
 */
package app.resource2;

import com.samsung.android.calendar.R;

/**
 * Theme attributes of the material-tinted compound buttons.
 */
public abstract class ThemeAttrs {
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int colorOnSurface = R.attr.colorOnSurface;
}
