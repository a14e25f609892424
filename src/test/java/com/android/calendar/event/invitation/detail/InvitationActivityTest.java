/*
 * Tests InvitationActivity against the provider seeded by CalendarProviderRule.insertInvitation.
 * The screen loads event 1 and shows its title and each guest with a status, and pressing a
 * response button writes the user's answer. Both the load and the write show up on the views only
 * later, so settle polls the response text until it reaches the expected value. A second test
 * denies READ_CALENDAR and checks that the activity finishes.
 */
package com.android.calendar.event.invitation.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract.Attendees;
import android.widget.TextView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Tries up to 100 times, 20 ms apart, about 2 seconds. On timeout it returns, and the caller's
     * assertion reports the mismatch.
     */
    private static void settle(TextView view, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().equals(expected); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheInvitationAndStoresTheAnswer() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        CalendarProviderRule.insertInvitation(resolver);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)
                .putExtra("event_Id", 1L).putExtra("start_time", 1_797_584_400_000L).putExtra("end_time", 1_797_588_000_000L);
        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
        TextView response = activity.findViewById(R.id.invitation_response);
        settle(response, "No response");
        assertEquals("Planning", ((TextView) activity.findViewById(R.id.invitation_title)).getText().toString());
        // Guests are listed one per line, each as an address followed by its status in
        // parentheses.
        assertEquals("ann@example.com (Accepted)\nme@example.com (No response)",
                ((TextView) activity.findViewById(R.id.invitation_guests)).getText().toString());

        // Decline writes the user's own status, and the label reads Declined once the write has
        // shown up.
        activity.findViewById(R.id.invitation_decline).performClick();
        settle(response, "Declined");
        assertEquals("Declined", response.getText().toString());
        // The organizer's row keeps ACCEPTED, so only the user's row changed.
        try (Cursor c = resolver.query(Attendees.CONTENT_URI, new String[]{Attendees.ATTENDEE_STATUS},
                Attendees.ATTENDEE_EMAIL + "=?", new String[]{"ann@example.com"}, null)) {
            c.moveToFirst();
            assertEquals(Attendees.ATTENDEE_STATUS_ACCEPTED, c.getInt(0));
        }
    }

    @Test
    public void refusedCalendarPermissionClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR);
        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class,
                new Intent().putExtra("event_Id", 1L)).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED, passed to the callback with request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{-1});
        assertTrue(activity.isFinishing());
    }
}
