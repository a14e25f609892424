package app.res;

import com.samsung.android.calendar.R;

/**
 * Theme attributes read by the rounded-corner helpers.
 */
public abstract class ThemeAttrs {
    /** Non-zero on a light theme. */
    public static final int themeFlag = R.attr.isLightTheme;
}
