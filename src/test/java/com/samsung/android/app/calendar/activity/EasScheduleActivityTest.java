/*
 * Tests the screen that shows each recipient's free/busy day for a start time and zone. Events and
 * attendees are written through the resolver with insert, and the schedule's timezone, owner and
 * recipients come from intent extras. After setup the tests poll the main looper until rows or the
 * heading appear. The expected rows are strings of 48 cells, one per half hour.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.calendar.R;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EasScheduleActivityTest {
    @org.junit.Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Takes column/value pairs and stores every value as a string; an odd count of arguments
     * throws.
     */
    private long insert(ContentResolver resolver, Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    @Test
    public void showsEachAttendeesDayFromTheMailServer() throws InterruptedException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long day = 1_767_225_600_000L; // 2026-01-01 00:00 UTC
        long calendarId = insert(resolver, CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Work");
        // The event runs from 10:00 to 11:00 in UTC on the test day.
        long event = insert(resolver, CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Sync", "eventTimezone", "UTC",
                "dtstart", day + 10 * 3_600_000L, "dtend", day + 11 * 3_600_000L);
        // Status 1 is the provider's accepted status and 4 is tentative, so the two recipients
        // show different busy marks.
        insert(resolver, CalendarContract.Attendees.CONTENT_URI, "event_id", event, "attendeeEmail", "boss@example.com", "attendeeStatus", 1);
        insert(resolver, CalendarContract.Attendees.CONTENT_URI, "event_id", event, "attendeeEmail", "me@example.com", "attendeeStatus", 4);

        // The start time is 05:00 that day, yet the rows still begin at midnight: 20 free
        // half-hour cells come before the event, which matches 10 hours from midnight.
        Intent intent = new Intent()
                .putExtra("owner_account", "me@example.com")
                .putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("boss@example.com", "nobody@example.com")))
                .putExtra("timezone", "UTC")
                .putExtra("start_time", day + 5 * 3_600_000L);
        EasScheduleActivity activity = Robolectric.buildActivity(EasScheduleActivity.class, intent).setup().get();
        LinearLayout list = activity.findViewById(R.id.eas_schedule_list);
        // Up to 300 rounds of 10 ms are allowed; three rows are expected, one for the owner and
        // one for each recipient.
        for (int i = 0; i < 300 && list.getChildCount() < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, list.getChildCount());
        String me = ((TextView) list.getChildAt(0)).getText().toString();
        String boss = ((TextView) list.getChildAt(1)).getText().toString();
        String nobody = ((TextView) list.getChildAt(2)).getText().toString();
        // The owner's row comes first and carries an owner mark even though the owner is not a
        // recipient. Its tentative status is drawn as two half-shaded cells, with 20 + 2 + 26 = 48
        // cells in all.
        assertTrue(me, me.startsWith("me@example.com (me)\n" + "·".repeat(20) + "▒▒" + "·".repeat(26)));
        // The accepted attendee gets two solid cells for the hour.
        assertTrue(boss, boss.endsWith("·".repeat(20) + "██" + "·".repeat(26)));
        // A recipient with no attendee rows gets unknown cells for the whole day.
        assertTrue(nobody, nobody.endsWith("?".repeat(48)));
    }

    @Test
    public void headingIsTheDayInTheScheduleZone() throws InterruptedException {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to UTC so the day can only come out right if the heading is
        // formatted in the schedule's own zone, where the start time falls a day later. It is put
        // back in finally so other tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Intent intent = new Intent()
                    .putExtra("owner_account", "me@example.com")
                    .putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("boss@example.com")))
                    .putExtra("timezone", "Asia/Tokyo")
                    .putExtra("start_time", 1_767_193_200_000L); // 2026-01-01 00:00 in Tokyo, Dec 31 in UTC
            EasScheduleActivity activity = Robolectric.buildActivity(EasScheduleActivity.class, intent).setup().get();
            TextView heading = activity.findViewById(R.id.eas_schedule_date);
            for (int i = 0; i < 300 && heading.getText().length() == 0; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(heading.getText().toString(), heading.getText().toString().contains("January 1"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withoutExtrasFinishes() {
        // With no extras at all, the activity ends itself during setup.
        EasScheduleActivity activity = Robolectric.buildActivity(EasScheduleActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
