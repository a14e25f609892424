/*
 * Opens AlertPopupActivity on one event alert and drives its answers. The dismiss button
 * broadcasts DISMISS_SNOOZE, a snooze time chosen by broadcast travels in the snooze_time extra,
 * and a finish broadcast closes the popup. Every answer must also finish the activity, and
 * destruction must clear the static isRunning flag. The last test reads how the activity's
 * receiver was registered. alertIntent is static and package-visible; SubScreenActivityTest builds
 * its intents with it too.
 */
package com.samsung.android.app.calendarnotification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import pn.EventData;
import pn.NotificationData;

@RunWith(RobolectricTestRunner.class)
public class AlertPopupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The popup reads its display in onCreate: only an activity context (as on a device) has one. */
    @Before
    public void setUp() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void tearDown() {
        // Cleared so the activity-context mode set in setUp does not reach other test classes in
        // the same run.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** An event alert ("Dentist", event 9) for an alert screen of the given class. */
    static Intent alertIntent(Application app, Class<?> screen) {
        EventData event = new EventData();
        event.eventId = 9;
        event.title = "Dentist";
        event.begin = 1_700_000_000_000L;
        // The end is 1 800 000 ms, 30 minutes, after begin.
        event.end = event.begin + 1_800_000L;
        ArrayList<NotificationData> alerts = new ArrayList<>();
        alerts.add(event);
        return new Intent(app, screen)
                .putExtra("alert_type", 1)
                .putExtra("notification_data_array", alerts);
    }

    /**
     * setup() carries the activity through create, start and resume; draining the main looper then
     * runs work it posted while starting.
     */
    private ActivityController<AlertPopupActivity> open() {
        Intent intent = alertIntent(app, AlertPopupActivity.class);
        ActivityController<AlertPopupActivity> controller = Robolectric.buildActivity(AlertPopupActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Actions of every broadcast the app has sent so far, including the ones the tests send
     * themselves.
     */
    private List<String> sentActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void showsAlertAndDismissSendsDismissAndFinishes() {
        AlertPopupActivity activity = open().get();
        assertTrue(AlertPopupActivity.isRunning());
        assertEquals("Dentist", ((TextView) activity.findViewById(R.id.alert_title)).getText().toString());

        activity.findViewById(R.id.alert_dismiss).performClick();

        assertTrue(sentActions().contains("com.android.calendar.DISMISS_SNOOZE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void snoozeCarriesChosenTimeAndFinishes() {
        AlertPopupActivity activity = open().get();
        // Sets 15 minutes by broadcast; draining the looper delivers it to the popup's receiver,
        // which stores it in fragment.snoozeTime.
        activity.sendBroadcast(new Intent("com.samsung.android.calendar.SNOOZE_POPUP_ACTION").putExtra("snoozeTimeMins", 15));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(15, activity.fragment.snoozeTime);

        activity.findViewById(R.id.alert_snooze).performClick();

        // Keeps the last broadcast that carries snooze_time; the broadcast sent above uses
        // snoozeTimeMins instead, so only the click's answer matches.
        Intent snooze = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.hasExtra("snooze_time")) {
                snooze = intent;
            }
        }
        assertEquals(15, snooze.getIntExtra("snooze_time", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishActionClosesPopupAndDestroyClearsRunning() {
        ActivityController<AlertPopupActivity> controller = open();
        AlertPopupActivity activity = controller.get();
        activity.sendBroadcast(new Intent("com.samsung.android.calendar.FINISH_POPUP_ACTION"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Full teardown in the order pause, stop, destroy; isRunning is expected false only after
        // destroy.
        controller.pause().stop().destroy();
        assertFalse(AlertPopupActivity.isRunning());
    }

    /** The finish, snooze and dismiss actions come from this app only: other apps cannot send them to the popup. */
    @Test
    public void actionReceiverIsNotExported() {
        AlertPopupActivity activity = open().get();
        // -1 marks a receiver that was never found. Masked below, -1 keeps both the exported and
        // the not-exported bits, which never equals RECEIVER_NOT_EXPORTED, so the test fails
        // instead of passing by accident.
        int flags = -1;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == activity.intentReceiver) {
                flags = wrapper.flags;
            }
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
    }
}
