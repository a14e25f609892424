/*
 * Checks the weather receiver. A weather sync broadcast with a current-location code and a widget
 * count sets two preference flags. A package-data-cleared broadcast resets them only when its
 * package is the weather daemon. deliver sleeps and then idles the looper, so the background check
 * and its main-thread answer both finish before the preferences are read.
 */
package com.samsung.android.app.calendar.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import z.PreferenceHelper;

/** The weather service's broadcasts set the weather settings; other packages' data clearing does not. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActionReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent intent) throws InterruptedException {
        new WeatherActionReceiver().onReceive(app, intent);
        // The check runs on a background thread and answers on the main thread.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void weatherSyncSetsTheFlagsAndOnlyTheWeatherAppsDataClearingResetsThem() throws Exception {
        SharedPreferences prefs = PreferenceHelper.preferences(app);
        // With loc code cityId:current and widget count 2, both flags become true.
        deliver(new Intent("com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC")
                .putExtra("aw_daemon_service_key_loc_code", "cityId:current")
                .putExtra("aw_daemon_service_key_widget_count", 2));
        assertTrue(prefs.getBoolean("preferences_current_location_flag", false));
        assertTrue(prefs.getBoolean("preferences_weather_widget_exist", false));

        deliver(new Intent("android.intent.action.PACKAGE_DATA_CLEARED", Uri.parse("package:com.example.other")));
        // Clearing another package's data leaves the flag set.
        assertTrue(prefs.getBoolean("preferences_current_location_flag", false));

        deliver(new Intent("android.intent.action.PACKAGE_DATA_CLEARED", Uri.parse("package:com.sec.android.daemonapp")));
        // The defaults here are true, so only a stored false passes: the keys must be reset to
        // false, not removed.
        assertFalse(prefs.getBoolean("preferences_current_location_flag", true));
        assertFalse(prefs.getBoolean("preferences_weather_widget_exist", true));
    }
}
