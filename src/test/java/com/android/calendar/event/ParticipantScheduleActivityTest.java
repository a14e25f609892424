/*
 * Tests ParticipantScheduleActivity, which shows one schedule column per name taken from intent
 * extras. The main test registers email and directory providers and seeds an account row plus one
 * resolverecipients row for each known address. It then presses next and checks that the
 * activity's mNames and mSchedules lists are replaced with what the provider returned. Another
 * test checks that a launch with no timezone extra finishes the activity.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.calendar.R;
import com.samsung.android.email.provider.EmailProviderStandIn;
import com.samsung.android.exchange.directory.DirectoryProviderStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParticipantScheduleActivityTest {
    /**
     * Two schedule strings of equal length, compared only as whole values. FREE is what the intent
     * and the owner's provider row carry, and BUSY appears only in the second provider row.
     */
    private static final String FREE = "000000000000000000000000000000000000000000000000";
    private static final String BUSY = "000000000000000000222200000000000000000000000000";

    private static ParticipantScheduleActivity open() {
        // Sets the JVM default zone to UTC to match the timezone extra; the setting persists for
        // later tests in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Two recipients are passed, and separately one name and one schedule for each starting
        // column; the names are the owner's label and the first recipient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipantScheduleActivity.class)
                .putExtra("owner_account", "me@example.com")
                .putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("ann@example.com", "bob@example.com")))
                .putExtra("start_time", 1_797_584_400_000L)   // 2026-12-18 09:00 UTC
                .putExtra("timezone", "UTC")
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("Me", "ann@example.com")))
                .putStringArrayListExtra("schedule", new ArrayList<>(Arrays.asList(FREE, FREE)));
        return Robolectric.buildActivity(ParticipantScheduleActivity.class, intent).setup().get();
    }

    private static void settle(ParticipantScheduleActivity activity, int names) throws InterruptedException {
        // Stops after 100 tries 20 ms apart, when mNames reaches the given size, or when the
        // activity finishes.
        for (int i = 0; i < 100 && activity.mNames.size() != names && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nextDayShowsTheFreeBusyTheServerGivesForEachKnownAttendee() throws Exception {
        Robolectric.setupContentProvider(EmailProviderStandIn.class, EmailProviderStandIn.AUTHORITY);
        Robolectric.setupContentProvider(DirectoryProviderStandIn.class, DirectoryProviderStandIn.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues account = new ContentValues();
        // The account with id 5 ties the owner address to the accountId that each recipient row
        // carries.
        account.put("_id", 5);
        account.put("emailAddress", "me@example.com");
        resolver.insert(Uri.parse("content://com.samsung.android.email.provider/account"), account);
        Uri recipients = Uri.parse("content://com.samsung.android.exchange.directory.provider/resolverecipients");
        // Only the owner and the first recipient get rows; each row has a display name (empty for
        // the owner), a start time string and a merged free/busy string.
        for (String[] row : new String[][]{{"me@example.com", "", FREE}, {"ann@example.com", "Ann Lee", BUSY}}) {
            ContentValues v = new ContentValues();
            v.put("accountId", 5);
            v.put("to", row[0]);
            v.put("displayName", row[1]);
            v.put("startTime", "2026-12-19T00:00:00.000Z");
            v.put("mergedFreeBusy", row[2]);
            resolver.insert(recipients, v);
        }

        ParticipantScheduleActivity activity = open();
        assertEquals(Arrays.asList("Me", "ann@example.com"), activity.mNames);
        // The next button moves the view one day ahead and starts the provider lookup that settle
        // waits for.
        activity.findViewById(R.id.next_btn).performClick();
        settle(activity, 3);
        // bob is unknown to the server: his column is left out
        assertEquals(Arrays.asList("Me", "Ann Lee"), activity.mNames);
        // Schedules follow the order of the names: the owner keeps FREE and the second column
        // takes BUSY from the provider.
        assertEquals(Arrays.asList(FREE, BUSY), activity.mSchedules);
    }

    @Test
    public void aCallWithoutTimeZoneClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipantScheduleActivity.class)
                .putExtra("owner_account", "me@example.com").putExtra("start_time", 1_797_584_400_000L);
        // Only the owner account and the start time are given, and create alone is enough for the
        // activity to be finishing.
        assertTrue(Robolectric.buildActivity(ParticipantScheduleActivity.class, intent).create().get().isFinishing());
    }
}
