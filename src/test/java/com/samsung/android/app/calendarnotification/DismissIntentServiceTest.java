/*
 * Checks the intent service behind a notification's buttons. With app_info set to true, it opens
 * this app's system details screen and cancels the posted notice. Without that extra it only
 * cancels, and a null intent leaves the notice in place. postNotice posts one notification with
 * tag "2147483647" and id 3 before each test, and the service is expected to remove it.
 */
package com.samsung.android.app.calendarnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.samsung.android.app.calendarnotification.intentservice.DismissIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DismissIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void postNotice() {
        // The channel has to exist before posting, because the builder names the "notice" channel.
        manager.createNotificationChannel(new NotificationChannel("notice", "notice", NotificationManager.IMPORTANCE_LOW));
        manager.notify("2147483647", 3, new Notification.Builder(app, "notice").setSmallIcon(android.R.drawable.ic_dialog_info).build());
    }

    @Test
    public void appInfoButtonOpensTheAppDetailsAndDismissesTheNotice() {
        Intent intent = new Intent(app, DismissIntentService.class).putExtra("app_info", true);
        // onHandleIntent is called directly, so it runs synchronously and its effects can be
        // asserted right away.
        Robolectric.buildIntentService(DismissIntentService.class, intent).get().onHandleIntent(intent);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        // The details screen is addressed with a package: URI built from this app's package name.
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void dismissButtonOnlyDismissesAndANullIntentKeepsTheNotice() {
        DismissIntentService service = Robolectric.buildIntentService(DismissIntentService.class).get();
        // A null intent changes nothing, so the one posted notice is still active.
        service.onHandleIntent(null);
        assertEquals(1, shadowOf(manager).size());
        service.onHandleIntent(new Intent(app, DismissIntentService.class));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf(manager).size());
    }
}
