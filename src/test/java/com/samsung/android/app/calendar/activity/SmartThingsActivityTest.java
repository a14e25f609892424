/*
 * Robolectric tests of SmartThingsActivity. Each test builds the activity, idles the main looper,
 * and reads the configuration intent it started. A result is then fed back through receiveResult.
 * The first test copies that intent into ConfigurationActivity and makes choices there. It then
 * checks what SmartThingsUtils stored and what StPlatformStandIn recorded, and reopens the screen
 * to see the stored data sent out again. The second test covers a cancelled result and the screen
 * finishing once the smart-home app reads as disabled on resume.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsUtils;
import com.samsung.android.service.stplatform.ConfigurationActivity;
import com.samsung.android.service.stplatform.StPlatformStandIn;
import com.samsung.android.sdk.stkit.api.SmartThingsKit;

import common.AppTrace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The smart-home alert screen: the kit opens the platform's configuration screen; what it returns is stored. */
@RunWith(RobolectricTestRunner.class)
public class SmartThingsActivityTest {
    /**
     * Set from RuntimeEnvironment in setUp, so every test works on the same Robolectric
     * application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before any activity is built, because opening the screen launches the platform's
        // configuration action.
        OutsideApps.installSmartHomePlatform(app);
    }

    @After
    public void tearDown() {
        // SmartThingsKit.getInstance returns a shared kit, and terminating it after each test
        // keeps one test's kit session out of the next.
        SmartThingsKit.getInstance().terminate();
    }

    @Test
    public void theConfigurationChosenOnThePlatformScreenIsStoredWithItsSwitch() {
        ActivityController<SmartThingsActivity> screen = Robolectric.buildActivity(SmartThingsActivity.class).setup();
        // Runs work the activity posted to the main looper during setup before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        Intent ui = shadowOf(app).getNextStartedActivity();
        assertEquals(StPlatformStandIn.ACTION_CONFIGURATION_UI, ui.getAction());
        assertEquals("Alerts on SmartThings", ui.getStringExtra("title"));
        // On a first opening nothing has been switched on, so the extra must be false. The default
        // of true makes a missing extra fail this check.
        assertFalse(ui.getBooleanExtra("master_switch_status", true));
        // The same launch is recorded on the activity as started for result with request code
        // 20013. The ui intent is what receiveResult matches on later.
        assertEquals(20013, shadowOf(screen.get()).getNextStartedActivityForResult().requestCode);

        // A copy of the launch intent drives the platform screen, so the result comes from the
        // real request's extras.
        ConfigurationActivity platform = Robolectric.buildActivity(ConfigurationActivity.class, new Intent(ui)).setup().get();
        ((ListView) platform.findViewById(R.id.st_config_devices)).setItemChecked(0, true);
        // Flips the switch from the false it arrived with, so the stored state and the second
        // launch must read true.
        platform.findViewById(R.id.st_config_switch).performClick();
        platform.findViewById(R.id.st_config_done).performClick();
        ShadowLooper.idleMainLooper();
        Intent result = shadowOf(platform).getResultIntent();
        // Hands the platform screen's result code and intent back as if it had returned to the
        // waiting SmartThingsActivity.
        shadowOf(screen.get()).receiveResult(ui, shadowOf(platform).getResultCode(), result);

        String stored = SmartThingsUtils.getConfiguredData(app);
        // The stored string is passed as the failure message, so a failing run shows what was
        // actually written.
        assertTrue(stored, stored.contains("\"deviceId\":\"light-1\"") && !stored.contains("speaker-1"));
        // The kit's record for this package must equal the stored data exactly.
        assertEquals(stored, StPlatformStandIn.configuration(app.getPackageName()));
        assertTrue(SmartThingsUtils.isEnabled(app));
        assertEquals(Boolean.TRUE, StPlatformStandIn.kitUser(app.getPackageName()));

        // a second opening gives the platform screen what is stored
        SmartThingsKit.getInstance().terminate();
        Robolectric.buildActivity(SmartThingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Intent again = shadowOf(app).getNextStartedActivity();
        // The stored configuration goes out under "configuration_data", and the switch comes back
        // as true.
        assertEquals(stored, again.getStringExtra("configuration_data"));
        assertTrue(again.getBooleanExtra("master_switch_status", false));
    }

    @Test
    public void aCancelledScreenStoresNothingAndTheScreenClosesWhenTheSmartHomeAppIsDisabled() {
        ActivityController<SmartThingsActivity> screen = Robolectric.buildActivity(SmartThingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Intent ui = shadowOf(app).getNextStartedActivity();
        // A cancel arrives with an empty intent, so there is no configuration to read.
        shadowOf(screen.get()).receiveResult(ui, Activity.RESULT_CANCELED, new Intent());
        // Checks the raw "configuration_data" key in AppTrace preferences, not SmartThingsUtils.
        assertNull(AppTrace.getPreferences(app).getString("configuration_data", null));
        assertFalse(screen.get().isFinishing());

        // The app is disabled both through the package manager setting and through its
        // ApplicationInfo flag, so either way of asking reports it as off.
        app.getPackageManager().setApplicationEnabledSetting(SmartThingsUtils.SMARTTHINGS_PACKAGE,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(SmartThingsUtils.SMARTTHINGS_PACKAGE).applicationInfo.enabled = false;
        // Pausing and resuming drives the activity's resume path again, and that is where the
        // disabled app makes the screen finish.
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }
}
