/*
 * Shows the search settings and keeps the clear-history item's summary and enabled state in step
 * with the number of entries in the history preferences. Clearing empties that file, refreshes the
 * item and posts a SearchSettingEvent on the default EventBus.
 */
package searchsetting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

import ej.SearchSettingEvent;
import org.greenrobot.eventbus.EventBus;

/** Search settings: the recent keywords can be deleted; open search screens then search again. */
public class SearchSettingFragment extends PreferenceFragmentCompat {
    static final String HISTORY_PREFS = "search_history";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.search_settings, rootKey);
        Preference clear = findPreference("search_clear_history");
        updateSummary(clear);
        clear.setOnPreferenceClickListener(preference -> {
            // Removes every entry of the file. The summary read right after it finds 0 entries and
            // disables the item.
            requireContext().getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
            updateSummary(preference);
            EventBus.getDefault().post(new SearchSettingEvent());
            return true;
        });
    }

    private void updateSummary(Preference preference) {
        // Every stored key counts as one entry, whatever its value.
        int count = requireContext().getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).getAll().size();
        preference.setSummary(getResources().getQuantityString(R.plurals.search_history_count, count, count));
        // With nothing to clear, the item cannot be tapped.
        preference.setEnabled(count > 0);
    }
}
