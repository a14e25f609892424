package cl;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.calendar.view.settings.alternatecalendar.AlternateCalendarSettingsListPreference;
import com.samsung.android.calendar.R;

/**
 * The alternate calendar setting. Its list preference opens no dialog of its own: a tap shows the
 * choices here, and the chosen one is stored and shown as the summary.
 */
public class AlternateCalendarFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_alternate_calendar, rootKey);
        AlternateCalendarSettingsListPreference alternate = findPreference("preferences_alternate_calendar");
        alternate.setValueLabel(alternate.getValue());
        alternate.setOnPreferenceClickListener(preference -> {
            int checked = alternate.findIndexOfValue(alternate.getValue());
            new AlertDialog.Builder(requireContext())
                    .setTitle(alternate.getTitle())
                    .setSingleChoiceItems(alternate.getEntries(), checked, (dialog, which) -> {
                        select(alternate, alternate.getEntryValues()[which].toString());
                        dialog.dismiss();
                    })
                    .show();
            return true;
        });
    }

    /** Stores the chosen alternate calendar and shows its label. */
    public static void select(AlternateCalendarSettingsListPreference alternate, String value) {
        if (alternate.callChangeListener(value)) {
            alternate.setValue(value);
            alternate.setValueLabel(value);
        }
    }
}
