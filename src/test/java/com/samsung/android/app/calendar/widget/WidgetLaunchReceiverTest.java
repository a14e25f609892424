/*
 * Checks that the launch receiver starts the activity carried in the widget_launch_target_intent
 * extra only when that intent names a component of this app. Another app's component, or a missing
 * extra, starts nothing. send() wraps a target in the ACTION_WIDGET_LAUNCH intent that the
 * receiver expects.
 */
package com.samsung.android.app.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WidgetLaunchReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Intent target) {
        new WidgetLaunchReceiver().onReceive(app, new Intent("com.samsung.android.calendar.widget.ACTION_WIDGET_LAUNCH")
                .putExtra("widget_launch_target_intent", target));
    }

    @Test
    public void startsOnlyTargetsOfThisApp() {
        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/1797491000000"))
                .setClassName(app, "com.samsung.android.app.calendar.activity.MainActivity");
        send(own);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(own.getComponent(), started.getComponent());

        send(new Intent(Intent.ACTION_VIEW).setClassName("com.example.other", "com.example.other.Main"));
        send(null);
        // The first start was already taken off the queue above, so any activity still queued here
        // would come from one of the two rejected sends.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
