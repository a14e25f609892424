/*
 * Writes rows into the contacts profile data through a contacts provider registered under its
 * authority. It then sends the profile-changed broadcast to the app's own package and reads back
 * each calendar event as one string of id, title, start, rule, contact id, event type and calendar
 * id. setUp creates the local "My calendar" that every test targets. Expected results are compared
 * as whole lists, so ids and order matter as much as titles and starts.
 */
package com.samsung.android.app.calendar.sync.profile;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.android.providers.contacts.ContactsProviderStandIn;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The owner's dates in "My calendar" follow the contacts profile when it changes. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSyncReceiverTest {
    private static final String ACTION = "com.samsung.android.calendar.ACTION_PROFILE_PROVIDER_CHANGED";
    private static final android.net.Uri PROFILE_DATA = android.net.Uri.parse("content://com.android.contacts/profile/data");

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Id of the "My calendar" calendar from setUp; every expected event row ends with it.
     */
    private long myCalendar;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsProviderStandIn.AUTHORITY);
        ContentValues cv = new ContentValues();
        cv.put(Calendars.ACCOUNT_NAME, "My calendar");
        cv.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        cv.put(Calendars.CALENDAR_DISPLAY_NAME, "My calendar");
        myCalendar = ContentUris.parseId(resolver.insert(Calendars.CONTENT_URI, cv));
    }

    /**
     * Inserts one profile data row and sets data2 only when a type is given, since the name row
     * has none; it returns the row id for later updates and deletes.
     */
    private long profileRow(String mimetype, String data1, Integer type) {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.Data.MIMETYPE, mimetype);
        cv.put("data1", data1);
        if (type != null) {
            cv.put("data2", type);
        }
        return ContentUris.parseId(resolver.insert(PROFILE_DATA, cv));
    }

    /** Sends the broadcast as the profile job does, then the rows of the calendar once they settle. */
    private List<String> eventsAfterBroadcast() throws InterruptedException {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        List<String> rows = events();
        // Polls every 100 ms, at most 20 times (about 2 s). It returns once two reads in a row
        // match after at least four polls, so late writes still show up while a settled list ends
        // the wait early.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            List<String> now = events();
            if (now.equals(rows) && i >= 3) {
                break;
            }
            rows = now;
        }
        return rows;
    }

    private List<String> events() {
        List<String> rows = new ArrayList<>();
        // Ordering by _ID makes the list follow insertion order, which the expected lists rely on.
        try (Cursor c = resolver.query(Events.CONTENT_URI, new String[] {Events._ID, Events.TITLE, Events.DTSTART,
                Events.RRULE, "contact_id", "contactEventType", Events.CALENDAR_ID}, null, null, Events._ID)) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + "|" + c.getString(1) + "|" + c.getLong(2) + "|" + c.getString(3) + "|"
                        + c.getString(4) + "|" + c.getString(5) + "|" + c.getLong(6));
            }
        }
        return rows;
    }

    @Test
    public void theProfilesDatesBecomeYearlyEventsOfMyCalendar() throws Exception {
        profileRow(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ana Lee", null);
        profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1990-05-17", CommonDataKinds.Event.TYPE_BIRTHDAY);
        profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "--09-12", CommonDataKinds.Event.TYPE_ANNIVERSARY);
        // The expected contact_id is Profile.MIN_ID, the first id of the profile range.
        long profile = ContactsContract.Profile.MIN_ID;
        // 642902400000 ms is 7441 days of 86,400,000 ms, which is midnight UTC on 17 May 1990. The
        // year-less "--09-12" gives 968716800000 ms, 11212 days, midnight UTC on 12 September
        // 2000. Types 3 and 1 are TYPE_BIRTHDAY and TYPE_ANNIVERSARY.
        assertEquals(List.of(
                "1|Ana Lee (Birthday)|642902400000|FREQ=YEARLY|" + profile + "|3|" + myCalendar,
                "2|Ana Lee (Anniversary)|968716800000|FREQ=YEARLY|" + profile + "|1|" + myCalendar),
                eventsAfterBroadcast());
    }

    @Test
    public void aChangedProfileRetitlesMovesAndDropsOnlyWhatChanged() throws Exception {
        long name = profileRow(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ana Lee", null);
        profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1990-05-17", CommonDataKinds.Event.TYPE_BIRTHDAY);
        long anniversary = profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "2015-09-12", CommonDataKinds.Event.TYPE_ANNIVERSARY);
        long other = profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "2001-01-01", CommonDataKinds.Event.TYPE_OTHER);
        profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "not a date", CommonDataKinds.Event.TYPE_OTHER);
        // Neither the name row nor the unparsable date yields an event, which leaves three rows:
        // birthday, anniversary and other, with ids 1, 2 and 3.
        assertEquals(3, eventsAfterBroadcast().size());

        ContentValues cv = new ContentValues();
        cv.put("data1", "Ana Park");
        resolver.update(PROFILE_DATA, cv, "_id=?", new String[] {Long.toString(name)});
        cv.put("data1", "2015-09-13");
        resolver.update(PROFILE_DATA, cv, "_id=?", new String[] {Long.toString(anniversary)});
        // Three changes come before one broadcast: the name changes, the anniversary moves a day
        // and the other date is removed.
        resolver.delete(PROFILE_DATA, "_id=?", new String[] {Long.toString(other)});
        // The new start 1442102400000 ms is 16691 days, midnight UTC on 13 September 2015. Id 4
        // follows 3, and rows 2 and 3 are gone.
        long profile = ContactsContract.Profile.MIN_ID;
        // The birthday keeps its row under the new name; the moved anniversary is a new row.
        assertEquals(List.of(
                "1|Ana Park (Birthday)|642902400000|FREQ=YEARLY|" + profile + "|3|" + myCalendar,
                "4|Ana Park (Anniversary)|1442102400000|FREQ=YEARLY|" + profile + "|1|" + myCalendar),
                eventsAfterBroadcast());
    }

    @Test
    public void withoutAProfileOrWithoutMyCalendarNothingChanges() throws Exception {
        ContentValues cv = new ContentValues();
        cv.put(Events.CALENDAR_ID, myCalendar);
        cv.put(Events.TITLE, "Lunch");
        cv.put(Events.DTSTART, 2_600_000L);
        cv.put(Events.DTEND, 6_200_000L);
        cv.put(Events.EVENT_TIMEZONE, "UTC");
        resolver.insert(Events.CONTENT_URI, cv);
        // Snapshot holding one plain event while the profile has no rows.
        List<String> before = events();
        assertEquals(before, eventsAfterBroadcast());

        // Deleting every calendar removes My calendar before a birthday appears in the profile.
        resolver.delete(Calendars.CONTENT_URI, null, null);
        profileRow(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1990-05-17", CommonDataKinds.Event.TYPE_BIRTHDAY);
        // Java evaluates arguments left to right, so events() is read before the broadcast and
        // compared with the rows after it.
        assertEquals(events(), eventsAfterBroadcast());
    }
}
