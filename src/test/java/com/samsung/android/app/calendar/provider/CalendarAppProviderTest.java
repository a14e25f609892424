/*
 * Tests two entry points of the calendar app provider. The "scs" call takes a time window and a
 * list of filter bundles. It returns the ids of the events that every filter keeps, read from
 * events inserted through the platform calendar URIs. The dump method prints the rows of the
 * MoveEventsHistory table, newest first, between START and FINISH markers. Those rows are written
 * straight into the app database.
 */
package com.samsung.android.app.calendar.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.libcalendar.platform.googlesync.db.CalendarDatabase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarAppProviderTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Registers the provider under its authority so resolver calls reach it, and returns the
     * instance.
     */
    private CalendarAppProvider provider() {
        return Robolectric.setupContentProvider(CalendarAppProvider.class, "com.samsung.android.calendar.data");
    }

    /**
     * Adds a one-hour event in UTC to calendar id 1.
     */
    private void event(ContentResolver resolver, String title, long start, int allDay) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, start + 3_600_000L);
        values.put(Events.ALL_DAY, allDay);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        resolver.insert(Events.CONTENT_URI, values);
    }

    /**
     * Registers the provider before each call so the authority resolves.
     */
    private Bundle scs(Bundle args) {
        provider();
        return RuntimeEnvironment.getApplication().getContentResolver()
                .call("com.samsung.android.calendar.data", "scs", null, args);
    }

    /**
     * Each filter bundle names its kind under "type" and carries values specific to that kind.
     */
    private static Bundle filter(String type) {
        Bundle b = new Bundle();
        b.putString("type", type);
        return b;
    }

    @Test
    public void eventFilterCallKeepsTheEventsEveryFilterKeeps() {
        // A UTC default zone makes the time-of-day and day-of-week checks agree with the UTC times
        // given to the events.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        cal.put(Calendars.VISIBLE, 1);
        resolver.insert(Calendars.CONTENT_URI, cal);
        // Events get ids 1, 2 and 3 in insertion order, which the expected arrays rely on.
        event(resolver, "Standup", 1_797_584_400_000L, 0);   // Fri 2026-12-18 09:00 UTC
        event(resolver, "Review", 1_797_613_200_000L, 0);    // Fri 17:00
        event(resolver, "Holiday", 1_797_552_000_000L, 1);   // all day Fri

        Bundle args = new Bundle();
        // The window spans all three events.
        args.putLong("startMillis", 1_797_500_000_000L);
        args.putLong("endMillis", 1_797_700_000_000L);
        ArrayList<Bundle> filters = new ArrayList<>();
        // Drops the all-day Holiday, id 3.
        Bundle timed = filter("all_day");
        timed.putBoolean("value", false);
        Bundle morning = filter("time_of_day");
        // From and to are minutes after midnight, 480 to 720. Standup at 9:00 is 540 and stays;
        // Review at 17:00 is 1020 and goes. With both filters applied, only {1} is left.
        morning.putInt("from", 8 * 60);
        morning.putInt("to", 12 * 60);
        filters.add(timed);
        filters.add(morning);
        args.putParcelableArrayList("filters", filters);
        assertArrayEquals(new long[]{1}, scs(args).getLongArray("eventIds"));

        Bundle friday = filter("day_of_week");
        // All three events fall on that Friday, so this single filter keeps ids 1, 2 and 3.
        friday.putIntArray("values", new int[]{java.util.Calendar.FRIDAY});
        filters.clear();
        filters.add(friday);
        assertArrayEquals(new long[]{1, 2, 3}, scs(args).getLongArray("eventIds"));

        filters.clear();
        // An empty filter list matches nothing rather than every event.
        assertArrayEquals(new long[0], scs(args).getLongArray("eventIds"));
    }

    @Test
    public void dumpListsMovedEventsNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SupportSQLiteDatabase db = CalendarDatabase.get(app).getOpenHelper().getWritableDatabase();
        // Rows go straight into the table; the second row, with timestamp 200, is the newer one.
        db.execSQL("INSERT INTO MoveEventsHistory (sourceId, sourceType, targetId, targetType, count, timestamp)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{1, "LOCAL", 2, "com.google", 3, 100});
        db.execSQL("INSERT INTO MoveEventsHistory (sourceId, sourceType, targetId, targetType, count, timestamp)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{2, "com.google", 1, "LOCAL", 1, 200});
        CalendarAppProvider provider = provider();
        StringWriter out = new StringWriter();
        // The dump runs on its own thread and join waits for it, so the writer holds the full
        // output before it is read.
        Thread dump = new Thread(() -> provider.dump(null, new PrintWriter(out, true), null));
        dump.start();
        dump.join();
        String text = out.toString();
        // Rows are numbered from 0, with the newer timestamp first. Cutting at indexOf("FINISH")
        // plus 7 keeps "FINISH" and its newline and ignores anything printed after.
        assertEquals("[MoveEvents History Log] START\n"
                + "0. id: 2, type: com.google -> id: 1, type: LOCAL.(count: 1, ts : 200)\n"
                + "1. id: 1, type: LOCAL -> id: 2, type: com.google.(count: 3, ts : 100)\n"
                + "[MoveEvents History Log] FINISH\n", text.substring(0, text.indexOf("FINISH") + 7));
    }
}
