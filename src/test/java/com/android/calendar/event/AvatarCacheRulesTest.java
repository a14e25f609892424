/*
 * Checks the static rules of AvatarCache on EventModel objects. It covers binding a calendar row
 * and an event row into the model, the isReadOnly and isEnabled predicates, and EventModel.isValid
 * for an event's span. The binding tests insert rows through CalendarProviderRule and read them
 * back with AvatarCache's own projections, so each projection and its binder must stay in step.
 * The predicate test changes one field at a time on a single model and checks the answer after
 * each change.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.EventModel;

/** The rules the old editor's save rests on: what the rows give the model, who may change an event, a valid span. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCacheRulesTest {
    private static final long START = 1_797_584_400_000L; // 2026-12-18 09:00 UTC

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts a calendar with the given access level, at most three reminders and an allowed
     * reminders list of "1". It returns the row id parsed from the insert URI.
     */
    private long addCalendar(int accessLevel) {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example");
        cal.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@example.com");
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, accessLevel);
        cal.put(CalendarContract.Calendars.MAX_REMINDERS, 3);
        cal.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "1");
        return ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
    }

    @Test
    public void calendarRowGivesAccessAndReminderLimitsAndLeavesTheEventsPrivacy() {
        // 700 is CalendarContract's owner access level.
        long id = addCalendar(700);
        EventModel model = new EventModel();
        model.calendarId = id;
        // Pre-set so the test can show that binding the calendar row leaves the event's own access
        // level untouched.
        model.accessLevel = 2;
        // No selection is needed because only one calendar exists, so the cursor holds exactly the
        // row being bound.
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, AvatarCache.CALENDAR_PROJECTION,
                null, null, null)) {
            AvatarCache.bindCursor(model, c);
        }
        assertEquals(700, model.calendarAccessLevel);
        assertEquals(2, model.accessLevel);
        assertEquals(3, model.maxReminders);
        assertEquals("1", model.allowedReminders);
        assertEquals("com.example", model.accountType);
        assertEquals("me@example.com", model.ownerAccount);
    }

    @Test
    public void eventRowKeepsItsPrivacyApartFromItsCalendarsAccess() {
        // 200 is CalendarContract's read access level, kept apart from the event's accessLevel of
        // 2 set below.
        long id = addCalendar(200);
        ContentValues event = new ContentValues();
        event.put("calendar_id", id);
        event.put("title", "Review");
        event.put("dtstart", START);
        event.put("dtend", START + 3600_000L);
        event.put("eventTimezone", "UTC");
        event.put("accessLevel", 2);
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        EventModel model = new EventModel();
        // Querying the event's own URI with the event projection also returns its calendar's
        // access level, which ends up in calendarAccessLevel next to the event's accessLevel.
        try (Cursor c = resolver.query(uri, AvatarCache.getEventProjection(), null, null, null)) {
            AvatarCache.populateEventFields(model, c);
        }
        assertEquals(2, model.accessLevel);
        assertEquals(200, model.calendarAccessLevel);
        assertFalse(AvatarCache.isReadOnly(model));
    }

    @Test
    public void onlyAWritableCalendarLetsTheOrganizerOrPermittedGuestsChangeTheEvent() {
        EventModel model = new EventModel();
        model.uriString = "content://com.android.calendar/events/1";
        model.calendarId = 1;
        model.calendarAccessLevel = 700;
        model.isOrganizer = true;
        // Organizer of a saved event on a calendar at access 700: isReadOnly answers true.
        assertTrue(AvatarCache.isReadOnly(model));

        model.isOrganizer = false;
        // With neither organizer rights nor guest permission, isReadOnly and isEnabled both answer
        // false for this saved event.
        assertFalse(AvatarCache.isReadOnly(model));
        assertFalse(AvatarCache.isEnabled(model));
        model.guestsCanModify = true;
        // Allowing guests to modify turns isReadOnly back to true without the organizer flag.
        assertTrue(AvatarCache.isReadOnly(model));

        model.calendarAccessLevel = 200;
        // At access 200 the same flags give false.
        assertFalse(AvatarCache.isReadOnly(model));
        model.uriString = null;
        // With no uriString, as for an event not yet stored, isEnabled answers true even at access
        // 200.
        assertTrue(AvatarCache.isEnabled(model));
    }

    @Test
    public void aTimedEventEndsAfterItsStartAndAnAllDayOneMayEndOnIt() {
        EventModel model = new EventModel();
        model.startMillis = START;
        model.endMillis = START;
        // A timed event that ends at its start is invalid. An all-day event may end at its start,
        // but ending 1 ms before the start is invalid even when all-day.
        assertFalse(model.isValid());
        model.allDay = true;
        assertTrue(model.isValid());
        model.endMillis = START - 1;
        assertFalse(model.isValid());
    }
}
