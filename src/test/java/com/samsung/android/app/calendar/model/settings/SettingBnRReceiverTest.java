/*
 * Drives the settings backup and restore receiver by broadcast. Each request carries a save
 * directory and session extras. The receiver answers with a response broadcast whose RESULT is 0
 * on success and 1 on failure. Responses are found by polling the broadcasts the application has
 * sent. A backup writes calendar_setting.json into the given directory, and a later restore reads
 * it back. Two families of action names are used, each with its own request and response pair.
 */
package com.samsung.android.app.calendar.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingBnRReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a complete request; tests remove extras from it to provoke failures. The
     * EXPORT_SESSION_TIME value is expected back unchanged in the response.
     */
    private Intent request(String action, String path) {
        return new Intent(action).putExtra("SAVE_PATH", path).putExtra("ACTION", 0)
                .putExtra("SESSION_KEY", "key").putExtra("SOURCE", "test").putExtra("EXPORT_SESSION_TIME", "t1");
    }

    /**
     * Each round idles the main looper and scans every broadcast sent so far. Up to 100 rounds run
     * 50 ms apart, about five seconds, so work finished off the main thread has time to post its
     * answer. The first intent with the wanted action wins.
     */
    private Intent awaitResponse(String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
                if (action.equals(sent.getAction())) {
                    return sent;
                }
            }
            Thread.sleep(50);
        }
        // Fails the test if no matching response arrives in time.
        throw new AssertionError("no " + action);
    }

    @Test
    public void backupThenRestoreIntoFreshSettings() throws Exception {
        File dir = Files.createTempDirectory("bnr").toFile();
        SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);
        prefs.edit().putString("preferences_week_start_day", "2").putBoolean("preferences_show_week_num", true).commit();

        app.sendBroadcast(request("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING", dir.getPath()));
        Intent backup = awaitResponse("com.samsung.android.intent.action.RESPONSE_BACKUP_CALENDAR_SETTING");
        // The -1 default tells a missing RESULT apart from both outcomes.
        assertEquals(0, backup.getIntExtra("RESULT", -1));
        assertEquals("t1", backup.getStringExtra("EXPORT_SESSION_TIME"));
        assertTrue(new File(dir, "calendar_setting.json").isFile());

        // Clearing first proves that the values checked below come from the file, not from what
        // was left behind.
        prefs.edit().clear().commit();
        app.sendBroadcast(request("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING", dir.getPath()));
        Intent restore = awaitResponse("com.samsung.android.intent.action.RESPONSE_RESTORE_CALENDAR_SETTING");
        assertEquals(0, restore.getIntExtra("RESULT", -1));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));
        assertTrue(prefs.getBoolean("preferences_show_week_num", false));
    }

    @Test
    public void requestWithoutSessionKeyFailsAtOnce() throws Exception {
        File dir = Files.createTempDirectory("bnr").toFile();
        Intent intent = request("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS", dir.getPath());
        // Without a session key the request fails before any file is written.
        intent.removeExtra("SESSION_KEY");
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        Intent response = awaitResponse("com.samsung.knox.securefolder.RESPONSE_BACKUP_CALENDAR_SETTINGS");
        assertEquals(1, response.getIntExtra("RESULT", -1));
        // The failure leaves no settings file in the directory.
        assertFalse(new File(dir, "calendar_setting.json").exists());
    }

    @Test
    public void restoreWithoutBackupFileReportsFailure() throws Exception {
        File dir = Files.createTempDirectory("bnr").toFile();
        // The fresh directory holds no calendar_setting.json, so there is nothing to restore.
        app.sendBroadcast(request("com.samsung.knox.securefolder.REQUEST_RESTORE_CALENDAR_SETTINGS", dir.getPath()));
        Intent response = awaitResponse("com.samsung.knox.securefolder.RESPONSE_RESTORE_CALENDAR_SETTINGS");
        assertEquals(1, response.getIntExtra("RESULT", -1));
    }
}
