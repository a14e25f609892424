/*
 * Hosts SettingsFragment in an AppCompatActivity under Robolectric. It checks that values changed
 * through the fragment's rows can be read back through the app's preference content provider. It
 * also checks that refreshPermissionState(true) reloads rows from values written to shared
 * preferences in the meantime. open sets the theme on the activity before setup builds it.
 */
package settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.app.calendar.view.settings.WeekStartDayPreference;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Queries the preference provider under a path that names the value type, with the key as the
     * selection, and returns column 0 of the first row. If no row comes back, getString throws.
     * Try-with-resources closes the cursor.
     */
    private String provider(String path, String key) {
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://com.sec.android.calendar.preference/" + path), null, key, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private SettingsFragment open() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup so the theme is in place when the activity creates its views.
        controller.get().setTheme(R.style.Theme_Calendar);
        AppCompatActivity host = controller.setup().get();
        SettingsFragment fragment = new SettingsFragment();
        // commitNow attaches the fragment synchronously, so findPreference works right after this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void changedWeekStartAndHideDeclinedAreReadBackByTheProvider() {
        SettingsFragment fragment = open();
        WeekStartDayPreference weekStart = fragment.findPreference("preferences_week_start_day");
        // Robolectric's spinner calls its listener back on every setSelection
        weekStart.spinner.setOnItemSelectedListener(null);
        // entries: locale default, Saturday, Sunday, Monday
        weekStart.setSelectedIndex(3);
        SwitchPreferenceCompat hideDeclined = fragment.findPreference("preferences_hide_declined");
        // One click flips the switch; the provider must then report the value as "1".
        hideDeclined.performClick();
        // Entry index 3, Monday, is read back from the provider as the string "2".
        assertEquals("2", provider("PreferenceString", "preferences_week_start_day"));
        assertEquals("1", provider("PreferenceBoolean", "preferences_hide_declined"));
    }

    @Test
    public void refreshShowsValuesStoredMeanwhileInTheRows() {
        SettingsFragment fragment = open();
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit()
                .putString("preferences_week_start_day", "7").commit();
        // The stored "7" is written outside the fragment; the row shows it as Saturday only after
        // this refresh.
        fragment.refreshPermissionState(true);
        assertEquals("Saturday", fragment.findPreference("preferences_week_start_day").getSummary().toString());
    }
}
