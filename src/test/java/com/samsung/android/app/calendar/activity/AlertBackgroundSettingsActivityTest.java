/*
 * Drives the preference fragment of AlertBackgroundSettingsActivity under Robolectric and reads
 * the stored alert background back after each step. First comes a bundled choice. Then comes the
 * picture path through an ACTION_GET_CONTENT result, which is cancelled, then points at a missing
 * file, and finally points at a real four-byte file.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.CheckBoxPreference;

import com.bumptech.glide.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AlertBackgroundSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A bundled background is stored at once; a picked picture is copied into the alert folder and stored as option 0; an unreadable one changes nothing. */
    @Test
    public void choiceIsStoredAndReadBack() throws IOException {
        AlertBackgroundSettingsActivity activity = Robolectric.buildActivity(AlertBackgroundSettingsActivity.class).setup().get();
        // With nothing chosen yet, the stored background is 1.
        assertEquals(1, d_2.getAlertBackground(app));
        CheckBoxPreference third = activity.alertBgFragment.findPreference("alert_background_3");
        third.performClick();
        assertEquals(3, d_2.getAlertBackground(app));
        assertTrue(third.isChecked());

        // A four-byte file in the cache folder is the picture to pick. Its length is what the copy
        // must keep.
        File picture = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        ShadowActivity shadow = shadowOf(activity);
        // Tapping option 0 starts a picture request instead of storing anything.
        activity.alertBgFragment.findPreference("alert_background_0").performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Cancelling keeps 3 and leaves option 0 unticked.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(3, d_2.getAlertBackground(app));
        assertFalse(((CheckBoxPreference) activity.alertBgFragment.findPreference("alert_background_0")).isChecked());

        // A URI to a file that doesn't exist can't be read, so 3 stays stored.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture.getPath() + ".gone"))));
        assertEquals(3, d_2.getAlertBackground(app));

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(0, d_2.getAlertBackground(app));
        // The copy in the alert folder keeps the same four bytes.
        assertEquals(4, new File(d_2.getAlertBackgroundPath(app)).length());
    }
}
