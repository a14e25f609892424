package res;

import com.samsung.android.calendar.R;

/** Views of the date picker dialog. */
public final class ViewIds {
    public static final int datePicker = R.id.date_picker;

    private ViewIds() {
    }
}
