package calendarres;

import com.samsung.android.calendar.R;

/** Colour resources of the calendar library's views. */
public final class Colors {
    public static final int primary = R.color.color_picker_primary;

    private Colors() {
    }
}
