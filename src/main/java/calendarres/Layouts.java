package calendarres;

import com.samsung.android.calendar.R;

/** Layouts of the calendar library's colour palette. */
public final class Layouts {
    public static final int color_picker_swatch = R.layout.color_picker_palette_swatch;

    private Layouts() {
    }
}
