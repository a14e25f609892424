package res;

import com.samsung.android.calendar.R;

/** Layouts of the date picker dialog. */
public final class Layouts {
    public static final int datePickerDialog = R.layout.date_picker_dialog;

    private Layouts() {
    }
}
