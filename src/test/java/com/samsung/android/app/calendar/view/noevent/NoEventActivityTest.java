/*
 * Launches the watch's empty-day screen for a Julian day and checks the date it shows. It then
 * taps "add on phone" and waits for the dialog that says the phone is not connected.
 */
package com.samsung.android.app.calendar.view.noevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The watch's empty day: its date, and "add on phone" asks for the phone's connection first. */
@RunWith(RobolectricTestRunner.class)
public class NoEventActivityTest {
    @Test
    public void showsItsDayAndWithoutThePhoneSaysSo() throws Exception {
        // Julian day 2461393 is Friday, December 18, 2026.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoEventActivity.class).putExtra("KEY_DATE", 2461393);
        // The day is passed as a Julian day number in the KEY_DATE extra.
        NoEventActivity activity = Robolectric.buildActivity(NoEventActivity.class, intent).setup().get();
        assertEquals("Friday, December 18, 2026", ((TextView) activity.findViewById(R.id.no_event_date)).getText().toString());

        activity.findViewById(R.id.add_on_phone_button).performClick();
        // The dialog does not show on the click itself. The loop polls up to 300 times, sleeping
        // 10 ms and running the main looper on each pass, so it waits about three seconds at most.
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // If the loop ran out without a dialog, this is null and the next assertion fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The message is compared with the string resource, so the test follows the resource text
        // instead of a copy of it.
        assertEquals(activity.getString(R.string.no_event_phone_not_connected),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
