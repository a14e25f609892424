package preference;

import com.samsung.android.calendar.R;

/** The default values of the settings screen, which a reset restores. */
public final class PreferenceKeys {
    public static final int DEFAULT_PREFERENCES = R.xml.preferences_defaults;

    private PreferenceKeys() {
    }
}
