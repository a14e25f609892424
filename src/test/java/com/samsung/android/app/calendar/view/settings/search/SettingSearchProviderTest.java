/*
 * Robolectric tests of the settings-search content provider, queried through the app's
 * ContentResolver at paths under one base URI. indexables_raw lists the searchable settings and
 * can be narrowed by a word in the title. non_indexables_key lists the keys to hide,
 * site_map_pairs links sub-screens to the main screen, and a call method returns a fingerprint.
 * The hidden set depends on installed packages, the default locale, user restrictions and the
 * device characteristics property, so the tests change these through Robolectric shadows.
 */
package com.samsung.android.app.calendar.view.settings.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.UserManager;

import com.samsung.android.app.calendar.activity.CalendarStyleActivity;
import com.samsung.android.app.calendar.activity.ReminderSettingsActivity;
import com.samsung.android.app.calendar.activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchProviderTest {
    /**
     * Each query appends a table name to this base, and for a search also a slash and the word.
     */
    private static final String BASE = "content://com.samsung.android.calendar.SettingSearchProvider/settings/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured at construction so restoreLocale can undo the Locale.setDefault calls made by the
     * China and fingerprint tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * No projection, selection or sort is passed, so every column comes back in the provider's own
     * row order.
     */
    private Cursor query(String path) {
        return app.getContentResolver().query(Uri.parse(BASE + path), null, null, null, null);
    }

    /** The values of one column of every row. */
    private List<String> column(String path, String name) {
        List<String> values = new ArrayList<>();
        // try-with-resources closes the cursor after all rows are read. A null cursor would fail
        // on moveToNext, which is why the watch test calls query directly.
        try (Cursor c = query(path)) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndexOrThrow(name)));
            }
        }
        return values;
    }

    /**
     * Registers a minimal package with the shadow package manager, so the provider sees that app
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void searchFindsTheSettingsWhoseTitleHasTheWord() {
        try (Cursor c = query("indexables_raw/week")) {
            // "week" matches two titles. The first row is the week-start setting, and its row also
            // carries the intent that opens it: the settings action, aimed at this package's
            // SettingsActivity.
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("First day of week", c.getString(c.getColumnIndexOrThrow("title")));
            assertEquals("preferences_week_start_day", c.getString(c.getColumnIndexOrThrow("key")));
            assertEquals("Calendar settings", c.getString(c.getColumnIndexOrThrow("screenTitle")));
            assertEquals("com.sec.android.intent.calendar.setting", c.getString(c.getColumnIndexOrThrow("intentAction")));
            assertEquals(app.getPackageName(), c.getString(c.getColumnIndexOrThrow("intentTargetPackage")));
            assertEquals(SettingsActivity.class.getName(), c.getString(c.getColumnIndexOrThrow("intentTargetClass")));
        }
        // A word that matches no title gives an empty cursor rather than null.
        assertEquals(0, column("indexables_raw/zzz", "key").size());
    }

    @Test
    public void everySettingIsIndexedUnderItsScreenWithTheMainScreenLast() {
        List<String> keys = column("indexables_raw", "key");
        List<String> classes = column("indexables_raw", "className");
        // There are 33 rows in all. Index 32 is the last, so the main-screen entry comes after
        // every single setting.
        assertEquals(33, keys.size());
        // className records the screen a key lives on, so the all-day reminder default points at
        // the reminder settings screen.
        assertEquals(ReminderSettingsActivity.class.getName(), classes.get(keys.indexOf("preferences_default_reminder_allday")));
        assertEquals(CalendarStyleActivity.class.getName(), classes.get(keys.indexOf("preferences_dark_mode")));
        assertEquals("top_level_calendar_settings_main_screen", keys.get(32));
        // There are exactly two site-map rows, one per sub-screen, in this order.
        assertEquals(List.of(ReminderSettingsActivity.class.getName(), CalendarStyleActivity.class.getName()),
                column("site_map_pairs", "child_class"));
    }

    @Test
    public void settingsOfMissingAppsAreLeftOutUntilTheAppsAreInstalled() {
        // Before any install, the weather, completed-reminder and feedback keys are hidden,
        // because their packages are absent from the shadow package manager.
        List<String> hidden = column("non_indexables_key", "key");
        assertTrue(hidden.contains("preferences_weather"));
        assertTrue(hidden.contains("preferences_show_completed_reminders"));
        assertTrue(hidden.contains("preferences_send_feedback"));
        // A hidden key is also left out of title search, so "weather" finds nothing yet.
        assertEquals(0, column("indexables_raw/weather", "key").size());

        install("com.sec.android.daemonapp");
        install("com.samsung.android.app.reminder");
        hidden = column("non_indexables_key", "key");
        assertFalse(hidden.contains("preferences_weather"));
        assertFalse(hidden.contains("preferences_show_completed_reminders"));
        // Once its package is installed, the weather setting is both unhidden and found by search.
        assertEquals(List.of("preferences_weather"), column("indexables_raw/weather", "key"));
    }

    @Test
    public void chinaGetsItsOwnSettingsAndLosesPlaceNamesAndTitleTimes() {
        // Under the default locale the China holiday setting is hidden, while place names and
        // title times stay visible.
        List<String> hidden = column("non_indexables_key", "key");
        assertTrue(hidden.contains("preferences_china_holiday_auto_update_settings"));
        assertFalse(hidden.contains("preferences_show_place_names"));
        assertFalse(hidden.contains("preferences_remove_times_from_event_titles"));

        // The provider reads the default locale when it is queried, so changing it affects the
        // next query directly.
        Locale.setDefault(Locale.CHINA);
        hidden = column("non_indexables_key", "key");
        assertFalse(hidden.contains("preferences_china_holiday_auto_update_settings"));
        assertFalse(hidden.contains("preferences_china_provide_location_information_settings"));
        assertTrue(hidden.contains("preferences_show_place_names"));
        assertTrue(hidden.contains("preferences_remove_times_from_event_titles"));

        // With location sharing disallowed for this user, the China location setting is hidden
        // even under the China locale.
        shadowOf(app.getSystemService(UserManager.class))
                .setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_SHARE_LOCATION, true);
        assertTrue(column("non_indexables_key", "key").contains("preferences_china_provide_location_information_settings"));
    }

    @Test
    public void fingerprintChangesWithTheLanguage() {
        // The fingerprint comes back in the returned Bundle under the key "fingerprint".
        String english = app.getContentResolver().call(Uri.parse(BASE), "secQueryGetFingerprint", null, null).getString("fingerprint");
        Locale.setDefault(Locale.KOREA);
        String korean = app.getContentResolver().call(Uri.parse(BASE), "secQueryGetFingerprint", null, null).getString("fingerprint");
        assertTrue(english.endsWith("en_US"));
        // Only the locale suffix changes, so the rest of the fingerprint does not depend on the
        // language.
        assertEquals(english.replace("en_US", "ko_KR"), korean);
    }

    @Test
    public void aWatchHasNoSettingsSearch() {
        // With the characteristics property set to watch, every table query returns a null cursor
        // instead of an empty one.
        ShadowSystemProperties.override("ro.build.characteristics", "watch");
        assertNull(query("indexables_raw"));
        assertNull(query("non_indexables_key"));
        assertNull(query("site_map_pairs"));
    }
}
