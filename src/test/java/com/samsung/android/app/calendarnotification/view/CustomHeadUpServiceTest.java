/*
 * Starts CustomHeadUpService for one event alert and inspects the overlay views it adds to the
 * window manager, whose shadow lists them. The tests cover dismiss (a DISMISS_SNOOZE broadcast
 * with bDismiss true, then stopping itself), replacing the overlay by a second start, a local stop
 * that ends without broadcasting an answer, and a stop request that clears the static running flag
 * at once. They also cover the no-title fallback text and how the continuity receiver is
 * registered. The running flag is static, so tearDown destroys any service a test left running.
 */
package com.samsung.android.app.calendarnotification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import pn.EventData;
import pn.NotificationData;

@RunWith(RobolectricTestRunner.class)
public class CustomHeadUpServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each startFor call; tearDown uses it to destroy the current test's service.
     */
    private ServiceController<CustomHeadUpService> controller;

    @After
    public void tearDown() {
        if (CustomHeadUpService.isRunning()) {
            controller.destroy();
        }
    }

    private CustomHeadUpService startFor(String title) {
        EventData event = new EventData();
        // Event 7 lasts 3 600 000 ms, one hour, and carries the detail "Room 4" for the detail
        // line.
        event.eventId = 7;
        event.title = title;
        event.detail = "Room 4";
        event.begin = 1_700_000_000_000L;
        event.end = event.begin + 3_600_000L;
        ArrayList<NotificationData> alerts = new ArrayList<>();
        alerts.add(event);
        Intent intent = new Intent(app, CustomHeadUpService.class)
                .putExtra("startAlarmPopupService", true)
                .putExtra("alert_type", 1)
                .putExtra("is_event", true)
                .putExtra("notification_data_array", alerts);
        controller = Robolectric.buildService(CustomHeadUpService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private static List<View> overlays(CustomHeadUpService service) {
        // "window" is the WINDOW_SERVICE name; its shadow records each view added as an overlay
        // and drops it again on removal.
        WindowManager windowManager = (WindowManager) service.getSystemService("window");
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void anAlertShowsTheOverlayAndDismissRemovesIt() {
        CustomHeadUpService service = startFor("Dentist");

        assertTrue(CustomHeadUpService.isRunning());
        List<View> views = overlays(service);
        assertEquals(1, views.size());
        View overlay = views.get(0);
        assertEquals("Dentist", ((TextView) overlay.findViewById(R.id.heads_up_title)).getText().toString());
        assertEquals("Room 4", ((TextView) overlay.findViewById(R.id.heads_up_detail)).getText().toString());

        overlay.findViewById(R.id.heads_up_dismiss).performClick();

        assertTrue(shadowOf(service).isStoppedBySelf());
        // The newest broadcast must be the dismiss answer from the click.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.calendar.DISMISS_SNOOZE", sent.getAction());
        assertTrue(sent.getBooleanExtra("bDismiss", false));
        controller.destroy();
        assertFalse(CustomHeadUpService.isRunning());
        assertTrue(overlays(service).isEmpty());
    }

    @Test
    public void aSecondAlertReplacesTheOverlay() {
        CustomHeadUpService service = startFor("Dentist");
        // Second start command with the same intent; the count staying at one means the earlier
        // overlay is not left behind next to the new one.
        controller.startCommand(0, 2);

        assertEquals(1, overlays(service).size());
    }

    @Test
    public void aLocalStopClosesTheAlertWithoutAnAnswer() {
        CustomHeadUpService service = startFor("Call mum");
        // Baseline count: an unchanged total afterwards proves the stop sent no dismiss or snooze
        // broadcast.
        int broadcastsBefore = shadowOf(app).getBroadcastIntents().size();

        // sendBroadcastSync delivers before it returns, so no looper drain is needed before the
        // checks.
        LocalBroadcastManager.getInstance(service).sendBroadcastSync(
                new Intent("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP"));

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(broadcastsBefore, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void aStopRequestEndsTheRunningStateAtOnce() {
        CustomHeadUpService service = startFor("Gym");
        assertTrue(CustomHeadUpService.isRunning());

        // Called directly with only stop_popup_service; isRunning must already be false on return,
        // before any destroy.
        service.onStartCommand(new Intent(app, CustomHeadUpService.class).putExtra("stop_popup_service", true), 0, 2);

        assertFalse(CustomHeadUpService.isRunning());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anAlertWithoutTitleShowsTheNoTitleText() {
        // An empty title must be replaced by the no_title string resource.
        CustomHeadUpService service = startFor("");

        TextView title = overlays(service).get(0).findViewById(R.id.heads_up_title);
        assertEquals(app.getString(R.string.no_title), title.getText().toString());
    }

    /** The continuity dismiss comes from this app only: other apps cannot dismiss the alert. */
    @Test
    public void theContinuityReceiverIsNotExported() {
        CustomHeadUpService service = startFor("Dentist");
        // -1 marks a receiver that was never found; masked, it keeps both flag bits and can never
        // equal RECEIVER_NOT_EXPORTED.
        int flags = -1;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == service.getContinuityReceiver()) {
                flags = wrapper.flags;
            }
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
    }
}
