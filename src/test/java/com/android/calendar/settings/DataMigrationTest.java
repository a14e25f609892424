/*
 * Checks the one-time settings migration under Robolectric. A fake old-package preference service
 * is registered with the shadow package manager and bound through the shadow application. The
 * migration service is then started and polled until it stops itself. Afterwards the tests read
 * the shared settings file, the calls the fake recorded and the enabled state of components. Three
 * cases cover a successful move, a failed read and no old package, and a fourth drives the boot
 * receiver directly.
 */
package com.android.calendar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.android.calendar.IOldPreferenceService;
import com.android.calendar.settings.service.DataMigrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataMigrationTest {
    /**
     * Used both for the fake's intent filter and for the bind intent registered with the shadow
     * application, so the two must carry the same action for the stub to be handed out on bind.
     */
    private static final String ACTION = "com.samsung.android.calendar.DATA_MIGRATION";

    /** The old calendar package's service: it hands over its settings and records what it was asked. */
    static final class OldPackage extends IOldPreferenceService.Stub {
        /**
         * Calls are appended in arrival order, so a test can compare the whole sequence of get,
         * delete and disable as one list.
         */
        final List<String> calls = new ArrayList<>();
        final String settings;

        OldPackage(String settings) {
            this.settings = settings;
        }

        @Override
        public String getPreference(String name) throws android.os.RemoteException {
            calls.add("get " + name);
            // A null settings string makes every read throw RemoteException, which the failed-read
            // test uses to check that no delete or disable follows.
            if (settings == null) {
                throw new android.os.RemoteException("read failed");
            }
            return settings;
        }

        @Override
        public void deletePreference(String name) {
            calls.add("delete " + name);
        }

        @Override
        public void disablePackage() {
            calls.add("disable");
        }
    }

    /**
     * Registers the fake in three steps. The service info makes the component known to the package
     * manager, the filter makes it resolvable for ACTION, and the shadow binding makes a bind with
     * that package-restricted intent deliver this in-process stub. Returns the stub so its
     * recorded calls can be inspected.
     */
    private static OldPackage installOldPackage(Application app, String settings) {
        ComponentName old = new ComponentName("com.android.calendar", "com.android.calendar.OldPreferenceService");
        ServiceInfo info = new ServiceInfo();
        info.packageName = old.getPackageName();
        info.name = old.getClassName();
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateService(info);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(old, new IntentFilter(ACTION));
        OldPackage service = new OldPackage(settings);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.android.calendar"), old, service);
        return service;
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1. It then
     * polls up to 50 times, 20 ms apart, idling the main looper each round so posted work runs,
     * until the service has stopped itself. That allows about one second; on timeout it returns
     * quietly and the asserts report the failure.
     */
    private static void runMigration(Application app) throws Exception {
        ServiceController<DataMigrationService> controller = Robolectric.buildService(DataMigrationService.class,
                new Intent(app, DataMigrationService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !Shadows.shadowOf(controller.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * True only for an explicit disabled state; the default enabled-state value counts as not
     * disabled.
     */
    private static boolean disabled(Context context, String className) {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, className))
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    @Test
    public void oldSettingsMoveIntoTheSettingsFileAndTheOldPackageIsRetired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OldPackage old = installOldPackage(app,
                "[[\"preferences_show_week_num\", true], [\"preferences_week_start_day\", \"2\"]]");
        runMigration(app);
        android.content.SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);
        assertTrue(prefs.getBoolean("preferences_show_week_num", false));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));
        // Read, then delete, then disable: any reordering or extra call makes the lists unequal.
        assertEquals(List.of("get com.android.calendar_preferences", "delete com.android.calendar_preferences", "disable"), old.calls);
        // After a successful run the migration service's own component is expected to be disabled.
        assertTrue(disabled(app, "com.android.calendar.settings.service.DataMigrationService"));
    }

    @Test
    public void aFailedReadKeepsTheOldSettingsAndTheMigration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OldPackage old = installOldPackage(app, null);
        runMigration(app);
        // Only the read is recorded, and the service component stays enabled, so a failed read
        // leaves both the old settings and the migration in place.
        assertEquals(List.of("get com.android.calendar_preferences"), old.calls);
        assertFalse(disabled(app, "com.android.calendar.settings.service.DataMigrationService"));
    }

    @Test
    public void withoutTheOldPackageNothingMovesAndTheServiceTurnsItselfOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No fake is installed, so nothing can be bound. The settings file gains no key, yet the
        // service is still expected to disable itself.
        runMigration(app);
        assertFalse(app.getSharedPreferences("com.android.calendar_preferences", 0).contains("preferences_show_week_num"));
        assertTrue(disabled(app, "com.android.calendar.settings.service.DataMigrationService"));
    }

    @Test
    public void bootStartsTheMigrationAndALiteDeviceLosesTheTaskAndCountdownWidgets() {
        Application app = RuntimeEnvironment.getApplication();
        // This system feature is what the receiver checks before disabling the task and countdown
        // widget providers asserted below.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature("com.samsung.feature.samsung_experience_mobile_lite", true);
        new com.android.calendar.settings.receiver.DataMigrationReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService removes the start it returns, so the later null check sees only
        // starts made after this point.
        assertEquals(DataMigrationService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(disabled(app, "com.android.calendar.widget.task.TaskWidgetProvider"));
        assertTrue(disabled(app, "com.android.calendar.widget.countdown.CountdownWidgetProvider"));
        // Another broadcast starts nothing.
        new com.android.calendar.settings.receiver.DataMigrationReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        // Null shows that the time-changed broadcast started no service.
        assertEquals(null, Shadows.shadowOf(app).getNextStartedService());
    }
}
