/*
 * Opens SubScreenActivity with the same event alert that AlertPopupActivityTest uses and checks
 * its answers through the DISMISS_SNOOZE broadcasts it sends. Dismiss carries bDismiss true, and
 * snooze carries bDismiss false with snooze_time 5 when no time was chosen; both finish the
 * screen. A package-scoped finish broadcast closes a second instance without adding an answer.
 */
package com.samsung.android.app.calendarnotification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SubScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SubScreenActivity open() {
        Intent intent = AlertPopupActivityTest.alertIntent(app, SubScreenActivity.class);
        SubScreenActivity activity = Robolectric.buildActivity(SubScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Filters the app's broadcasts down to DISMISS_SNOOZE answers, across every activity opened in
     * the test.
     */
    private List<Intent> sent() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.calendar.DISMISS_SNOOZE".equals(intent.getAction())) {
                intents.add(intent);
            }
        }
        return intents;
    }

    /** The cover screen shows the alert; dismiss sends the dismiss intent and closes. */
    @Test
    public void showsAlertAndDismisses() {
        SubScreenActivity activity = open();
        assertEquals("Dentist", ((TextView) activity.findViewById(R.id.alert_title)).getText().toString());
        activity.findViewById(R.id.alert_dismiss).performClick();
        assertTrue(sent().get(0).getBooleanExtra("bDismiss", false));
        assertTrue(activity.isFinishing());
    }

    /** Snooze carries the default snooze time; a finish broadcast closes the screen without an answer. */
    @Test
    public void snoozeAndFinishBroadcast() {
        SubScreenActivity activity = open();
        activity.findViewById(R.id.alert_snooze).performClick();
        Intent snooze = sent().get(0);
        // The default is true, so an absent bDismiss extra fails the check too.
        assertFalse(snooze.getBooleanExtra("bDismiss", true));
        assertEquals(5, snooze.getIntExtra("snooze_time", 0));
        assertTrue(activity.isFinishing());

        // Broadcasts recorded so far stay, so the first screen's snooze answer is still counted
        // below; a total of 1 means the finish broadcast added none.
        SubScreenActivity second = open();
        // setPackage limits delivery to this app's own receivers.
        second.sendBroadcast(new Intent("com.samsung.android.calendar.FINISH_POPUP_ACTION").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(1, sent().size());
    }
}
