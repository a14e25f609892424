/*
 * Tests the permission screens: the launch screen that asks for calendar read and write with
 * request code 702, the older checker that posts its outcome on the default EventBus, and the
 * notice dialog screen. launch() builds a fresh launch screen, and answer() takes that screen's
 * last request through Robolectric's shadow and feeds one result for both permissions back into
 * it. Results are raw ints: 0 is PackageManager.PERMISSION_GRANTED and −1 is PERMISSION_DENIED.
 * Denials are counted across launches, so the third launch in one test shows a settings notice
 * instead of asking again.
 */
package com.samsung.android.libcalendar.platform.permission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.calendar.common.permission.event.PermissionResultEvent;
import com.samsung.android.app.calendar.activity.PermissionNoticeDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import dialog.PermissionDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private final Application app = RuntimeEnvironment.getApplication();

    private LaunchPermissionActivity launch() {
        Intent intent = new Intent(app, LaunchPermissionActivity.class).putExtra("permissions", CALENDAR).putExtra("requestCode", 702);
        return Robolectric.buildActivity(LaunchPermissionActivity.class, intent).setup().get();
    }

    private static void answer(Activity activity, int result) {
        var request = shadowOf(activity).getLastRequestedPermission();
        // Fails the test if the screen asked with any code other than 702.
        assertEquals(702, request.requestCode);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    @Test
    public void grantedRequestAnnouncesTheStatusChange() {
        // Denying first makes the screen issue a request rather than finish at once.
        shadowOf(app).denyPermissions(CALENDAR);
        LaunchPermissionActivity activity = launch();
        answer(activity, 0);
        assertTrue(activity.isFinishing());
        // Checks only the latest broadcast the application sent.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED", sent.getAction());
    }

    @Test
    public void afterTwoRefusalsTheSettingsNoticeShowsInsteadOfARequest() {
        shadowOf(app).denyPermissions(CALENDAR);
        answer(launch(), -1);
        answer(launch(), -1);
        LaunchPermissionActivity third = launch();
        // No request is made on the third launch after two refusals.
        assertNull(shadowOf(third).getLastRequestedPermission());
        PermissionDialogFragment notice = third.permissionDialog;
        assertNotNull(notice);
        // Drains the looper so the dialog fragment is actually shown before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(notice.getDialog().isShowing());
        shadowOf(app).grantPermissions(CALENDAR);
        // Once the permissions are granted, a new launch finishes without asking.
        assertTrue(launch().isFinishing());
    }

    public static final class Results {
        PermissionResultEvent event;

        @Subscribe
        public void on(PermissionResultEvent event) {
            this.event = event;
        }
    }

    @Test
    public void oldCheckerReportsGrantedAndDeniedOnTheEventBus() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        // The default bus is process-wide, so the subscriber is unregistered even when an
        // assertion fails.
        try {
            Intent intent = new Intent(app, com.android.calendar.common.permission.activity.PermissionCheckActivity.class)
                    .putExtra("key_permissions", CALENDAR).putExtra("key_request_code", 5);
            Activity checker = Robolectric.buildActivity(com.android.calendar.common.permission.activity.PermissionCheckActivity.class, intent)
                    .setup().get();
            // Granting READ (0) and denying WRITE (−1) must split them into the granted and denied
            // lists.
            checker.onRequestPermissionsResult(5, CALENDAR, new int[]{0, -1});
            assertTrue(checker.isFinishing());
            ShadowLooper.idleMainLooper();
            assertEquals(5, results.event.requestCode);
            assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR), results.event.granted);
            assertEquals(Arrays.asList(Manifest.permission.WRITE_CALENDAR), results.event.denied);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void noticeDialogClosesItsScreenOnOk() {
        PermissionNoticeDialogActivity activity = Robolectric.buildActivity(PermissionNoticeDialogActivity.class).setup().get();
        assertTrue(activity.dialog.isShowing());
        // Pressing the positive button must close the dialog and finish its activity.
        activity.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
