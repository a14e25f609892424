package settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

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
        controller.get().setTheme(R.style.Theme_Calendar);
        AppCompatActivity host = controller.setup().get();
        SettingsFragment fragment = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void changedWeekStartAndHideDeclinedAreReadBackByTheProvider() {
        SettingsFragment fragment = open();
        ListPreference weekStart = fragment.findPreference("preferences_week_start_day");
        weekStart.setValue("2");
        SwitchPreferenceCompat hideDeclined = fragment.findPreference("preferences_hide_declined");
        hideDeclined.performClick();
        assertEquals("2", provider("PreferenceString", "preferences_week_start_day"));
        assertEquals("1", provider("PreferenceBoolean", "preferences_hide_declined"));
    }

    @Test
    public void refreshBindsRowsToValuesStoredMeanwhileAndShowsThem() {
        SettingsFragment fragment = open();
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit()
                .putString("preferences_week_start_day", "7").commit();
        fragment.refreshPermissionState(true);
        ListPreference weekStart = fragment.findPreference("preferences_week_start_day");
        assertEquals("7", weekStart.getValue());
        assertEquals("Saturday", weekStart.getSummary().toString());
    }
}
