/*
 * Covers the broadcast receivers that change calendar settings: carrier defaults at boot, soft and
 * demo resets, app updates and marketing consent. Results are read from two shared preferences
 * files. One holds the user settings; the "closed" one holds internal flags such as the completion
 * marker. Most cases send a broadcast and idle the main looper, so the receiver has run before the
 * assertions. A few call a receiver's onReceive directly, to hand it an action or data of the
 * test's choosing.
 */
package com.samsung.android.app.calendar.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.samsung.android.app.calendar.model.settings.receiver.CscReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);
    /**
     * Holds internal flags kept apart from the user settings, such as the completion marker and
     * the update card.
     */
    private final SharedPreferences closed = app.getSharedPreferences("closed_preferences", 0);

    /**
     * Idling after sending runs the queued receivers, so their writes are visible to the next
     * line.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void carrierDefaultsAreAppliedOnceUnlessOmcChanges() {
        // Intent extras named like preference keys are copied into the settings as they are.
        send(new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE")
                .putExtra("preferences_default_weekend", "6,7").putExtra("preferences_week_start_day", "2"));
        assertEquals("6,7", prefs.getString("preferences_default_weekend", null));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));
        // The completion flag stops later boot broadcasts from overwriting settings.
        assertTrue(closed.getBoolean("closed_preferences_update_complete_csc", false));

        // With the flag set, this "7" is ignored and "2" stays.
        send(new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE").putExtra("preferences_week_start_day", "7"));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));

        // A carrier configuration change applies the defaults again despite the flag, so "7"
        // replaces "2".
        send(new Intent("com.samsung.intent.action.OMC_CHANGED").putExtra("preferences_week_start_day", "7"));
        assertEquals("7", prefs.getString("preferences_week_start_day", null));
    }

    @Test
    public void oldCompletionFlagCountsAsDone() {
        // The older flag in the main file also counts as done. Nothing is copied, and the flag is
        // carried over into the closed file.
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit().putBoolean("key_update_complete_csc", true).commit();
        new CscReceiver().onReceive(app, new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE")
                .putExtra("preferences_week_start_day", "2"));
        assertNull(prefs.getString("preferences_week_start_day", null));
        assertTrue(closed.getBoolean("closed_preferences_update_complete_csc", false));
    }

    @Test
    public void softResetRestoresDefaults() {
        prefs.edit().putString("preferences_week_start_day", "2").putBoolean("preferences_hide_declined", true).commit();
        closed.edit().putBoolean("closed_preferences_show_update_card", true).commit();
        send(new Intent("com.samsung.intent.action.SETTINGS_SOFT_RESET"));
        // Reset writes the "-1" fallback rather than removing the key.
        assertEquals("-1", prefs.getString("preferences_week_start_day", null));
        assertFalse(prefs.getBoolean("preferences_hide_declined", true));
        // The true default passed to getBoolean shows the receiver wrote false, even for a key
        // never set.
        assertFalse(prefs.getBoolean("preferences_home_tz_enabled", true));
        // Internal flags are removed, not set to false.
        assertFalse(closed.contains("closed_preferences_show_update_card"));
    }

    @Test
    public void otherActionDoesNotReset() {
        prefs.edit().putString("preferences_week_start_day", "2").commit();
        // Called directly so that an unrelated action reaches the receiver; nothing changes.
        new com.samsung.android.app.calendar.model.settings.receiver.ResetSettingsReceiver()
                .onReceive(app, new Intent("com.samsung.intent.action.OTHER"));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));
    }

    @Test
    public void demoResetOnlyOnShopDemoDevices() {
        prefs.edit().putString("preferences_week_start_day", "2").commit();
        // Without the shopdemo secure setting the demo reset does nothing.
        send(new Intent("com.samsung.sea.rm.DEMO_RESET_STARTED"));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));

        android.provider.Settings.Secure.putInt(app.getContentResolver(), "shopdemo", 1);
        send(new Intent("com.samsung.sea.rm.DEMO_RESET_STARTED"));
        assertEquals("-1", prefs.getString("preferences_week_start_day", null));
        // The demo reset also writes drawing_size as 0.
        assertEquals(0, prefs.getInt("drawing_size", -1));
    }

    @Test
    public void updateOfThisAppHidesUpdateCard() throws Exception {
        closed.edit().putBoolean("closed_preferences_show_update_card", true)
                .putInt("closed_preferences_app_server_version", 99).commit();
        // A replaced package other than this app leaves the stored version at 99.
        new com.samsung.android.app.calendar.model.settings.receiver.UpdateReceiver()
                .onReceive(app, new Intent("android.intent.action.PACKAGE_REPLACED").setData(Uri.parse("package:com.other")));
        assertEquals(99, closed.getInt("closed_preferences_app_server_version", 0));

        send(new Intent("android.intent.action.MY_PACKAGE_REPLACED"));
        // The -1 default shows that 0 was written, not merely left out.
        assertEquals(0, closed.getInt("closed_preferences_app_server_version", -1));
        assertFalse(closed.getBoolean("closed_preferences_show_update_card", true));
    }

    @Test
    public void marketingConsentIsStored() {
        // The action string equals the receiver's class name.
        String action = "com.samsung.android.app.calendar.model.settings.receiver.MarketingInformationReceiver";
        send(new Intent(action).putExtra("MarketingInformationAgreementState", true));
        assertTrue(app.getSharedPreferences("MarketingInformationData", 0).getBoolean("MarketingInformationDataState", false));
        // Without the extra the stored state becomes false, as the true default proves.
        send(new Intent(action));
        assertFalse(app.getSharedPreferences("MarketingInformationData", 0).getBoolean("MarketingInformationDataState", true));
    }
}
