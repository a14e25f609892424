package com.samsung.android.libcalendar.platform.font;

import android.graphics.Typeface;

/**
 * Typefaces of the calendar's date texts.
 */
public abstract class FontUtils {

    public abstract static class Typefaces {
        /** Large date numbers. */
        public static final Typeface DATE_TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);
        /** Weekday names under a date. */
        public static final Typeface WEEKDAY_TYPEFACE = Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
