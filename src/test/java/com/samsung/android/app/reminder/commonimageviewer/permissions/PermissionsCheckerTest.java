/*
 * Checks PermissionsChecker's builder when it runs from the application context. When every
 * requested permission is already granted, start calls the granted listener at once and launches
 * nothing. When one is missing, start launches PermissionRequestActivity with only the missing
 * permissions and a request code as extras. Giving that screen a denial reaches the rejected
 * listener with the refused permission, and the screen finishes.
 */
package com.samsung.android.app.reminder.commonimageviewer.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedPermissionsAskNothingAndARefusalFromTheRequestScreenReachesTheCaller() {
        // READ_CALENDAR is granted and READ_MEDIA_IMAGES denied, so the second request has exactly
        // one missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> heard = new ArrayList<>();

        PermissionsChecker.createBuilder(app).addPermission(Manifest.permission.READ_CALENDAR)
                .withGrantedListener(() -> heard.add("granted")).start();
        assertEquals(List.of("granted"), heard);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        PermissionsChecker.PermissionRequestBuilder builder = PermissionsChecker.createBuilder(app)
                .addPermission(Manifest.permission.READ_CALENDAR).addPermission(Manifest.permission.READ_MEDIA_IMAGES)
                .withGrantedListener(() -> heard.add("granted"))
                .withRejectedListener((Collection rejected) -> heard.add("rejected " + rejected));
        builder.start();
        // the application is no screen: the request screen asks for what is not granted yet
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES), asked.getStringArrayListExtra("permissions"));

        PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class, asked).setup().get();
        // The request code is read back from the intent so the result matches the request the
        // screen made; -1 is PackageManager.PERMISSION_DENIED.
        screen.onRequestPermissionsResult(asked.getIntExtra("requestCode", -1),
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{-1});
        // Runs anything the screen posted while handling the result before the assertions.
        ShadowLooper.idleMainLooper();

        // refused for good on a caller that is no screen: no Settings dialog, the refusal is heard
        assertEquals(List.of("granted", "rejected [" + Manifest.permission.READ_MEDIA_IMAGES + "]"), heard);
        assertTrue(screen.isFinishing());
    }
}
