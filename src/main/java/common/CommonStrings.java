package common;

import com.samsung.android.calendar.R;

/** Shared string resources, under the names the alert receivers use. */
public final class CommonStrings {
    public static final int preferences_snooze_duration_default = R.string.preferences_snooze_duration_default;
    public static final int no_application_available = R.string.no_application_available;

    private CommonStrings() {
    }
}
