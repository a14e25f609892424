/*
 * Backs the calendar settings up into a file and restores them through the calls of a cloud backup
 * content provider. Each backup or restore call receives an open file descriptor under the "fd"
 * extra and answers with a "success" flag. A getLabel call returns the display label. The tests
 * check a full round trip and that a bad file changes nothing.
 */
package com.samsung.android.app.calendar.model.settings.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CloudBackupClientTest {
    private static final Uri HOST = Uri.parse("content://com.samsung.android.calendar.cloudbackup");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);

    /**
     * Opens the file in the given mode and passes the descriptor as "fd" to the named method.
     */
    private Bundle call(String method, File file, int mode) throws Exception {
        Bundle extras = new Bundle();
        extras.putParcelable("fd", ParcelFileDescriptor.open(file, mode));
        return app.getContentResolver().call(HOST, method, null, extras);
    }

    @Test
    public void cloudBackupWritesTheSettingsAndRestoreBringsThemBack() throws Exception {
        // The label call needs no extras.
        assertEquals("Calendar", app.getContentResolver().call(HOST, "getLabel", null, null).getString("label"));
        prefs.edit().putString("preferences_week_start_day", "2").putBoolean("preferences_hide_declined", true).commit();
        File file = folder.newFile("settings.json");
        // Truncation makes the backup replace whatever the file held.
        Bundle backup = call("backup", file, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE);
        assertTrue(backup.getBoolean("success"));
        // A non-empty file shows the settings were actually written.
        assertTrue(file.length() > 0);

        // Clearing first means the values read below can only come from the file.
        prefs.edit().clear().commit();
        Bundle restore = call("restore", file, ParcelFileDescriptor.MODE_READ_ONLY);
        assertTrue(restore.getBoolean("success"));
        assertEquals("2", prefs.getString("preferences_week_start_day", null));
        assertTrue(prefs.getBoolean("preferences_hide_declined", false));
    }

    @Test
    public void damagedBackupFileFailsTheRestoreAndKeepsTheSettings() throws Exception {
        prefs.edit().putString("preferences_week_start_day", "7").commit();
        File file = folder.newFile("broken.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes text that cannot be parsed as JSON.
            out.write("not json".getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(call("restore", file, ParcelFileDescriptor.MODE_READ_ONLY).getBoolean("success"));
        // The failed restore left the existing setting in place.
        assertEquals("7", prefs.getString("preferences_week_start_day", null));
        // A request without a file is not run.
        assertNull(app.getContentResolver().call(HOST, "backup", null, new Bundle()));
    }
}
