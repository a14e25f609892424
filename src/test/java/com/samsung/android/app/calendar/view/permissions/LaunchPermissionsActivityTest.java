/*
 * Walks the launch permission screen through three launches that share one permission state on the
 * application. On the first launch, with READ_CALENDAR denied, the screen asks for the permission
 * and finishes when it is refused. The second launch shows a dialog and stays open. After the
 * grant, the third launch forwards the event id to the detail screen.
 */
package com.samsung.android.app.calendar.view.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.samsung.android.app.calendar.view.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchPermissionsActivityTest {
    private static final String READ = "android.permission.READ_CALENDAR";
    /**
     * The application whose shadow holds the permission grants seen by every activity built in the
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void askedOnceThenTheSettingsNoticeAndOnceGrantedTheDetailOpens() {
        shadowOf(app).denyPermissions(READ);
        // All three activities use this one launch intent, so the event id extra can be checked on
        // the intent that is finally started.
        Intent launch = new Intent().putExtra("extra_event_id", 42L);
        LaunchPermissionsActivity first = Robolectric.buildActivity(LaunchPermissionsActivity.class, launch).setup().get();
        assertArrayEquals(new String[]{READ}, shadowOf(first).getLastRequestedPermission().requestedPermissions);
        // Delivers the denial by hand, with request code 0.
        first.onRequestPermissionsResult(0, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(first.isFinishing());
        // The first started intent is the permission request itself; the null that follows shows
        // nothing else was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(first).getNextStartedActivity().getAction());
        assertNull(shadowOf(first).getNextStartedActivity());

        // Built after the denial above, this launch shows a dialog and does not finish.
        LaunchPermissionsActivity second = Robolectric.buildActivity(LaunchPermissionsActivity.class, launch).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(second.isFinishing());

        // Once the permission is granted, a new launch starts the detail activity with the launch
        // extra and finishes.
        shadowOf(app).grantPermissions(READ);
        LaunchPermissionsActivity third = Robolectric.buildActivity(LaunchPermissionsActivity.class, launch).setup().get();
        Intent started = shadowOf(third).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("extra_event_id", -1));
        assertTrue(third.isFinishing());
    }
}
