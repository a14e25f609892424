/*
 * Creates WidgetService under Robolectric and checks which broadcast it sends. Without calendar
 * permissions, its start announces a permission-status change. With READ_CALENDAR and
 * WRITE_CALENDAR granted, it announces a configuration change instead. Each onConfigurationChanged
 * repeats that announcement, addressed to the app's own package.
 */
package com.android.calendar.widget.common;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Action of the newest recorded broadcast. An empty list makes get throw, which fails the
     * test.
     */
    private String lastBroadcast() {
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void startTellsTheWidgetsOfTheConfigurationOrOfMissingPermissions() {
        Robolectric.buildService(WidgetService.class).create();
        assertEquals("com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED", lastBroadcast());

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        var service = Robolectric.buildService(WidgetService.class).create();
        assertEquals("com.samsung.android.calendar.ACTION_CONFIGURATION_CHANGED", lastBroadcast());
        // Clearing first makes index 0 the broadcast from onConfigurationChanged alone, so the
        // package check applies to that one.
        Shadows.shadowOf(app).clearBroadcastIntents();
        service.get().onConfigurationChanged(new android.content.res.Configuration());
        assertEquals("com.samsung.android.calendar.ACTION_CONFIGURATION_CHANGED", lastBroadcast());
        assertEquals(app.getPackageName(), Shadows.shadowOf(app).getBroadcastIntents().get(0).getPackage());
    }
}
