package prefutil;

import com.samsung.android.calendar.R;

/** The preference screen that holds the settings' default values. */
public final class PreferenceDefaults {
    public static final int xmlResId = R.xml.preferences_defaults;

    private PreferenceDefaults() {
    }
}
