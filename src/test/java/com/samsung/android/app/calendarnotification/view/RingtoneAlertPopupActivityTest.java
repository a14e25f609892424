/*
 * Opens RingtoneAlertPopupActivity and counts the local ALARM_ALERT_STOP broadcasts caught by a
 * receiver on the application's LocalBroadcastManager. Leaving the popup without an answer must
 * send exactly one stop, while leaving after a snooze click must send none.
 */
package com.samsung.android.app.calendarnotification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneAlertPopupActivityTest {
    private static final String ALERT_STOP = "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One entry per stop broadcast received; the list starts empty in each test because JUnit
     * creates a fresh instance per test.
     */
    private final List<String> stops = new ArrayList<>();

    @Before
    public void setUp() {
        System.setProperty("robolectric.createActivityContexts", "true");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stops.add(intent.getAction());
            }
        }, new IntentFilter(ALERT_STOP));
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    private ActivityController<RingtoneAlertPopupActivity> open() {
        // Only alert_type 1 is given; no notification data is attached.
        Intent intent = new Intent(app, RingtoneAlertPopupActivity.class).putExtra("alert_type", 1);
        ActivityController<RingtoneAlertPopupActivity> controller = Robolectric.buildActivity(RingtoneAlertPopupActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void leavingUnansweredPopupStopsTheRinging() {
        // userLeaving runs the activity's user-leave callback, the path taken when the user
        // navigates away.
        open().userLeaving();
        // Local broadcasts sent with sendBroadcast arrive through the main looper, so it is
        // drained before counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, stops.size());
    }

    @Test
    public void leavingAfterSnoozeKeepsQuiet() {
        ActivityController<RingtoneAlertPopupActivity> controller = open();
        controller.get().findViewById(R.id.alert_snooze).performClick();
        // The snooze click must record isSnoozed before leaving; the empty stops list afterwards
        // shows that no stop was sent.
        assertTrue(controller.get().fragment.isSnoozed);

        controller.userLeaving();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(stops.isEmpty());
    }
}
