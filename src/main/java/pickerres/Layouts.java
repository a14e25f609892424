package pickerres;

import com.samsung.android.calendar.R;

/** Page layouts of the month and year pickers. */
public final class Layouts {
    public static final int month_picker_recycler_view = R.layout.month_picker_recycler_view;
    public static final int year_picker_recycler_view = R.layout.year_picker_recycler_view;

    private Layouts() {
    }
}
