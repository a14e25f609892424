/*
 * Exercises PermissionHelper against a Robolectric activity. checkOrRequest reports whether the
 * permissions behind a request code are all granted and, if they are not, asks for them under that
 * code. createPermissionDialog builds a dialog whose positive button opens the app's settings page
 * and whose negative button finishes the activity. The clicks post their work, so each click is
 * followed by idling the main looper before the result is checked. When nothing in the given list
 * is denied, no dialog is built.
 */
package app.permission2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void calendarRequestAsksForWhatIsMissingUnderItsId() {
        // With nothing granted, request code 1 returns false and asks for calendar read, calendar
        // write and notification posting, in that order, under code 1.
        assertFalse(PermissionHelper.checkOrRequest(activity, 1));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void grantedContactsNeedNoRequest() {
        // The permission is granted before the call, so code 1104 returns true and no request is
        // recorded.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CONTACTS);

        assertTrue(PermissionHelper.checkOrRequest(activity, 1104));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void settingsDialogNamesTheAppAndOpensItsDetails() {
        AlertDialog dialog = PermissionHelper.createPermissionDialog(activity,
                new String[]{Manifest.permission.READ_CONTACTS}, true);
        assertNotNull(dialog);
        // The dialog is shown first because its views and buttons exist only after show.
        dialog.show();

        String message = ((TextView) dialog.findViewById(R.id.body_message)).getText().toString();
        // The body text must name the app through its app_label string; the assertion passes the
        // actual text as its message, so a failure shows it.
        assertTrue(message, message.contains(activity.getString(R.string.app_label)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The positive button must start the system's application details screen, with a package:
        // URI naming this app.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void cancelFinishesTheScreenThatNeedsThePermission() {
        AlertDialog dialog = PermissionHelper.createPermissionDialog(activity,
                new String[]{Manifest.permission.READ_CONTACTS}, true);
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The negative button finishes the activity that needed the permission instead of leaving
        // it open without access.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingDeniedGivesNoDialog() {
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CONTACTS);

        // READ_CONTACTS is already granted, so the list has no denied entry and the helper returns
        // null instead of a dialog.
        assertEquals(null, PermissionHelper.createPermissionDialog(activity,
                new String[]{Manifest.permission.READ_CONTACTS}, false));
    }
}
