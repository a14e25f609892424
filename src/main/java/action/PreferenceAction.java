package action;

import androidx.preference.Preference;

import com.samsung.android.app.calendar.view.settings.PopUpPreference;

/**
 * Click handler of the settings preferences, chosen by number: 8 opens the hidden spinner of a
 * PopUpPreference, so its list drops down from the row.
 */
public final class PreferenceAction implements Preference.OnPreferenceClickListener {
    private final Object target;
    private final int type;

    public PreferenceAction(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (type == 8) {
            ((PopUpPreference) target).spinner.performClick();
            return true;
        }
        return false;
    }
}
