package preference;

import com.samsung.android.calendar.R;

/** The preference screen whose default values a reset restores. */
public final class PreferenceKeys {
    public static final int DEFAULT_PREFERENCES = R.xml.preferences_settings;

    private PreferenceKeys() {
    }
}
