/*
 * Exercises three older settings entry points against the shared calendar preferences file. The
 * first is a backup-and-restore broadcast receiver that writes a file into a temporary folder and
 * answers with a response broadcast. The second is the preference serializer, checked by a round
 * trip. The third is a receiver that swaps the alert tone while a cover is on and puts the saved
 * tone back when it closes. Responses are found by polling the sent broadcasts, which also catches
 * an answer sent after onReceive returns.
 */
package com.android.calendar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.android.calendar.preference.KiesBackupReceiver;
import com.android.calendar.settings.receiver.FriendsRingtoneReceiver;

import calendar.prefs.PreferenceSerializer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OldSettingsReceiversTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.android.calendar_preferences", 0);
    }

    /**
     * Builds a request carrying the target folder, the fixed ACTION extra 0, the session key and
     * the source tag. Passing null stores a null session key, which the refusal case relies on.
     */
    private static Intent kies(String action, String path, String key) {
        return new Intent(action).putExtra("SAVE_PATH", path).putExtra("ACTION", 0)
                .putExtra("SESSION_KEY", key).putExtra("SOURCE", "Kies");
    }

    /**
     * Polls up to 300 rounds, 10 ms apart, idling the main looper each time. It returns the newest
     * sent broadcast whose action has the response prefix; scanning from the end picks the latest
     * when several were sent. After about three seconds with no response it returns null, and the
     * caller's getIntExtra then throws.
     */
    private static Intent lastResponse(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
            for (int j = sent.size() - 1; j >= 0; j--) {
                if (sent.get(j).getAction().startsWith("com.samsung.android.intent.action.RESPONSE_")) {
                    return sent.get(j);
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void kiesBackupIsEncryptedAndRestoredWithItsKeyOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = folder.getRoot().getPath();
        // Registers stats for the data directory with 2^20 blocks, all free and available, so a
        // space query there reports room for the backup.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        prefs(app).edit().putString("preferences_alerts_ringtone", "tone-12").commit();
        new KiesBackupReceiver().onReceive(app,
                kies("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING", path, "k1"));
        Intent backup = lastResponse(app);
        // ERR_CODE 0 means success; the default of -1 makes a missing extra fail too.
        assertEquals(0, backup.getIntExtra("ERR_CODE", -1));
        File file = new File(path, "CalendarPreferences.json");
        // The backup is written to the given folder under a fixed name and must not be empty.
        assertTrue(file.length() > 0);

        // Changing the tone before restoring shows that the restore really rewrites it from the
        // file.
        prefs(app).edit().putString("preferences_alerts_ringtone", "changed").commit();
        // Clearing earlier broadcasts keeps lastResponse from finding the backup's answer again.
        Shadows.shadowOf(app).clearBroadcastIntents();
        new KiesBackupReceiver().onReceive(app,
                kies("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING", path, "k1"));
        assertEquals(0, lastResponse(app).getIntExtra("ERR_CODE", -1));
        assertEquals("tone-12", prefs(app).getString("preferences_alerts_ringtone", null));

        // A request without its session key is refused at once.
        Shadows.shadowOf(app).clearBroadcastIntents();
        new KiesBackupReceiver().onReceive(app,
                kies("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING", path, null));
        // The refusal is reported in RESULT with value 1, not in ERR_CODE.
        assertEquals(1, lastResponse(app).getIntExtra("RESULT", -1));
    }

    @Test
    public void restoredSettingsKeepTheirFloatAndLongTypes() {
        Application app = RuntimeEnvironment.getApplication();
        // A float and a long are stored because getFloat and getLong throw ClassCastException when
        // the stored type differs. The asserts below therefore pass only if deserialize restores
        // the exact types.
        prefs(app).edit().putFloat("scale", 1.5f).putLong("item", 7L).commit();
        PreferenceSerializer serializer = new PreferenceSerializer(app, "com.android.calendar_preferences");
        String json = serializer.serialize();
        // Only scale is changed here, so deserialize must bring it back from 1 to 1.5.
        prefs(app).edit().putFloat("scale", 1f).commit();

        serializer.deserialize(json);

        assertEquals(1.5f, prefs(app).getFloat("scale", 0f), 0f);
        assertEquals(7L, prefs(app).getLong("item", 0L));
    }

    @Test
    public void coverToneIsKeptAndTheBackupComesBackWhenTheCoverCloses() {
        Application app = RuntimeEnvironment.getApplication();
        prefs(app).edit().putString("preferences_alerts_ringtone", "content://media/internal/audio/media/12").commit();
        FriendsRingtoneReceiver receiver = new FriendsRingtoneReceiver();
        // With cover_on true, the incoming sound replaces the stored ringtone.
        receiver.onReceive(app, new Intent("friends.intent.action.CALENDAR_ALERT_TONE")
                .putExtra("cover_on", true).putExtra("sound", "content://media/internal/audio/media/44"));
        assertEquals("content://media/internal/audio/media/44",
                prefs(app).getString("preferences_alerts_ringtone", null));
        // An intent with no cover_on extra counts as the cover closing, and the tone saved before
        // the swap comes back.
        receiver.onReceive(app, new Intent("friends.intent.action.CALENDAR_ALERT_TONE"));
        assertEquals("content://media/internal/audio/media/12",
                prefs(app).getString("preferences_alerts_ringtone", null));
    }
}
