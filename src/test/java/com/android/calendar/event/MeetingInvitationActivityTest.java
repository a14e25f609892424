/*
 * Drives MeetingInvitationActivity on Robolectric against the calendar provider that
 * CalendarProviderRule supplies; its insertInvitation seeds event 1 with two attendees. Each test
 * launches the screen with an intent carrying the event id and a one-hour window. The loaded data
 * reaches the views only later, so settle sleeps and idles the main looper until a condition
 * holds, and the assertions run after that. The tests cover reply and forward mail intents sent
 * through a chooser, the attendee list grouped by answer, storing the user's own answer, restoring
 * state and a second pause, a missing event and a refused permission.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.android.providers.contacts.ContactsProviderStandIn;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.FileProviderRoots;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MeetingInvitationActivityTest {
    /**
     * Start time in epoch milliseconds, used by every intent built here; end times add 3,600,000
     * ms, which is one hour.
     */
    private static final long START = 1_797_584_400_000L;

    /**
     * Supplies the calendar provider that the tests read and write; JUnit creates a new rule for
     * each test instance.
     */
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    @Before
    public void setUp() {
        OutsideApps.declareMissingServices(RuntimeEnvironment.getApplication());
        // the device's contacts provider, which the attendee rows ask for pictures
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsProviderStandIn.AUTHORITY);
    }

    /** The invitation of CalendarProviderRule.insertInvitation, shown once its event is read. */
    private static MeetingInvitationActivity openInvitation() throws InterruptedException {
        CalendarProviderRule.insertInvitation(RuntimeEnvironment.getApplication().getContentResolver());
        MeetingInvitationActivity activity = start(1);
        TextView response = activity.findViewById(R.id.response_value);
        // A filled response field shows that the event and attendee rows have been read.
        settle(() -> response.getText().length() > 0);
        return activity;
    }

    /** The intent that the chooser started last wraps. */
    private static Intent chosen(MeetingInvitationActivity activity) {
        // Takes the next started activity from the shadow. The activity is expected to wrap its
        // mail intent in ACTION_CHOOSER, whose EXTRA_INTENT holds the real intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void replyWritesToTheOrganizer() throws Exception {
        MeetingInvitationActivity activity = openInvitation();
        activity.findViewById(R.id.reply).performClick();
        Intent mail = chosen(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ann@example.com", mail.getDataString());
        assertEquals("Re: Planning", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void forwardAttachesTheEventAsAVCalendarFile() throws Exception {
        FileProviderRoots.forget();
        MeetingInvitationActivity activity = openInvitation();
        activity.findViewById(R.id.forward).performClick();
        Intent mail = chosen(activity);
        assertEquals("Fwd: Planning", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri file = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is the file Planning.vcs in the cache directory, exposed through the file
        // provider. The file is then read back as UTF-8 and must contain the event's SUMMARY line.
        assertEquals("content://com.samsung.android.calendar.fileprovider/cache/Planning.vcs", file.toString());
        String text = new String(Files.readAllBytes(new File(activity.getCacheDir(), "Planning.vcs").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("SUMMARY:Planning"));
    }

    @Test
    public void forwardChoiceOfARepeatingEventClosesWhenTheScreenIsRestoredAfterTheProcessDied() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        CalendarProviderRule.insertInvitation(resolver);
        // Turns event 1 into a weekly series. A recurring calendar row carries a DURATION and a
        // null DTEND, so both are set together with the RRULE.
        ContentValues weekly = new ContentValues();
        weekly.put(Events.RRULE, "FREQ=WEEKLY");
        weekly.put(Events.DURATION, "P1H");
        weekly.putNull(Events.DTEND);
        resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, 1), weekly, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingInvitationActivity.class)
                .putExtra("event_Id", 1L).putExtra("start_time", START).putExtra("end_time", START + 3_600_000L);
        ActivityController<MeetingInvitationActivity> controller =
                Robolectric.buildActivity(MeetingInvitationActivity.class, intent).setup();
        TextView response = controller.get().findViewById(R.id.response_value);
        settle(() -> response.getText().length() > 0);
        controller.get().findViewById(R.id.forward).performClick();
        // Idles the main looper so the dialog raised by the forward click is showing before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Bundle saved = new Bundle();
        // State is saved after pause and before stop, as happens before the process is killed. The
        // bundle is the only thing carried over to the new activity.
        controller.pause().saveInstanceState(saved).stop();
        // A fresh activity built from the same intent and the saved bundle plays the screen
        // re-created after the process died.
        MeetingInvitationActivity restored =
                Robolectric.buildActivity(MeetingInvitationActivity.class, intent).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The restored screen must not bring back the recurrence choice fragment under this tag.
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("Calendar$SelectRecurrenceDialog"));
    }

    /**
     * Polls up to 150 times with 20 ms sleeps, about 3 seconds, idling the main looper after each
     * sleep so posted work runs. On timeout it returns silently, and the caller's assertions
     * report the mismatch.
     */
    private static void settle(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Launches the activity for eventId with the one-hour window. setup runs it through create,
     * start and resume.
     */
    private static MeetingInvitationActivity start(long eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingInvitationActivity.class)
                .putExtra("event_Id", eventId).putExtra("start_time", START).putExtra("end_time", START + 3_600_000L);
        return Robolectric.buildActivity(MeetingInvitationActivity.class, intent).setup().get();
    }

    /** The group headers and attendee names shown, top to bottom ("Accept (1)", "ann@example.com", ...). */
    private static List<String> shown(MeetingInvitationActivity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.attendee_list);
        // Walks only the direct children of the attendee list and skips any that are not visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ListView) {
                ListView rows = (ListView) child;
                // Asks the adapter to build each row with getView instead of reading child views,
                // then collects each row's name text.
                for (int r = 0; r < rows.getAdapter().getCount(); r++) {
                    View row = rows.getAdapter().getView(r, null, rows);
                    texts.add(((TextView) row.findViewById(R.id.name)).getText().toString());
                }
            } else if (child.findViewById(R.id.text_response) != null) {
                texts.add(((TextView) child.findViewById(R.id.text_response)).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reads ATTENDEE_STATUS from the first attendee row that matches the email. If no row matches,
     * moveToFirst leaves the cursor before the first row and getInt throws.
     */
    private static int status(ContentResolver resolver, String email) {
        try (Cursor c = resolver.query(Attendees.CONTENT_URI, new String[]{Attendees.ATTENDEE_STATUS},
                Attendees.ATTENDEE_EMAIL + "=?", new String[]{email}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void showsTheAttendeesByAnswerAndStoresTheOwnAnswer() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        CalendarProviderRule.insertInvitation(resolver);

        MeetingInvitationActivity activity = start(1);
        TextView response = activity.findViewById(R.id.response_value);
        settle(() -> response.getText().length() > 0);
        assertEquals("No response", response.getText().toString());
        // The title counts both attendees of the seeded invitation.
        assertEquals("Attendees (2)", activity.getActionBar().getTitle().toString());
        // Each answer header shows its count and is followed by its attendees; the organizer is
        // marked Host and the user's own row reads Me.
        assertEquals(List.of("Accept (1)", "ann@example.com (Host)", "No response (1)", "Me"), shown(activity));

        activity.findViewById(R.id.response_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the response row shows a list dialog, and item index 2 is picked; the wait
        // below expects that item to be Decline.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(2);
        settle(() -> response.getText().toString().equals("Decline"));
        // The answer goes only to the user's own attendee row; the organizer's accepted status
        // stays as it was.
        assertEquals(Attendees.ATTENDEE_STATUS_DECLINED, status(resolver, "me@example.com"));
        assertEquals(Attendees.ATTENDEE_STATUS_ACCEPTED, status(resolver, "ann@example.com"));
        // The list is rebuilt, and the own row moves from the No response group into a Decline
        // group.
        assertEquals(List.of("Accept (1)", "ann@example.com (Host)", "Decline (1)", "Me"), shown(activity));
    }

    @Test
    public void theScreenSurvivesASecondPause() throws Exception {
        CalendarProviderRule.insertInvitation(RuntimeEnvironment.getApplication().getContentResolver());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingInvitationActivity.class)
                .putExtra("event_Id", 1L).putExtra("start_time", START).putExtra("end_time", START + 3_600_000L);
        ActivityController<MeetingInvitationActivity> controller =
                Robolectric.buildActivity(MeetingInvitationActivity.class, intent).setup();
        // Runs two pause and resume cycles; the screen must reach RESUMED again without throwing
        // on the second pause.
        controller.pause().resume().pause().resume();
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }

    @Test
    public void anEventThatDoesNotExistShowsNoAttendees() throws Exception {
        // Event 99 is not in the provider, so the wait ends once the title shows its attendee
        // count.
        MeetingInvitationActivity activity = start(99);
        settle(() -> activity.getActionBar().getTitle().toString().startsWith("Attendees"));
        assertEquals("Attendees (0)", activity.getActionBar().getTitle().toString());
        // With no attendee rows found, no header and no name is visible.
        assertEquals(List.of(), shown(activity));
    }

    @Test
    public void refusedCalendarPermissionClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR);
        MeetingInvitationActivity activity = start(1);
        // -1 is PackageManager.PERMISSION_DENIED, fed to the callback with request code 1 after
        // the permission was denied.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{-1});
        assertTrue(activity.isFinishing());
    }
}
