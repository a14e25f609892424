package sharedres;

import com.samsung.android.calendar.R;

/** Strings shared by the library's views. */
public final class SharedStrings {
    public static final int radio_button = R.string.radio_button;

    private SharedStrings() {
    }
}
