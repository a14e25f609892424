package calendarres;

import com.samsung.android.calendar.R;

/** View ids of the calendar library's colour swatch. */
public final class Ids {
    public static final int color_picker_swatch = R.id.color_picker_swatch;
    public static final int color_picker_swatch_container = R.id.color_picker_swatch_container;
    public static final int color_picker_check_mark = R.id.color_picker_check_mark;

    private Ids() {
    }
}
