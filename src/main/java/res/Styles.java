package res;

import com.samsung.android.calendar.R;

/** Themes of the date picker dialog: the default one, and the one for the theme flag (dark). */
public final class Styles {
    public static final int defaultTheme = R.style.CalendarTheme_DatePickerDialog;
    public static final int flaggedTheme = R.style.CalendarTheme_DatePickerDialog_Dark;

    private Styles() {
    }
}
