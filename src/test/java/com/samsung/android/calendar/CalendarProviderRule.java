package com.samsung.android.calendar;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProviderStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Registers the stand-in for the device's calendar provider (authority com.android.calendar) and grants the
 * calendar permissions, as on a device where the app was allowed them. Use as {@code @Rule public
 * CalendarProviderRule calendar = new CalendarProviderRule();} or call {@link #install()}; each test gets an empty
 * provider.
 */
public final class CalendarProviderRule extends ExternalResource {
    private CalendarProviderStandIn provider;

    @Override
    protected void before() {
        provider = install();
    }

    @Override
    protected void after() {
        provider.shutdown();
    }

    public CalendarProviderStandIn provider() {
        return provider;
    }

    /**
     * An invitation: a Google calendar of me@example.com holding event 1, "Planning" at 1797584400000 for an hour
     * (UTC), organized by ann@example.com, who accepted; me@example.com is invited.
     */
    public static void insertInvitation(ContentResolver resolver) {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        cal.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@example.com");
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal);
        ContentValues e = new ContentValues();
        e.put(CalendarContract.Events.CALENDAR_ID, 1);
        e.put(CalendarContract.Events.TITLE, "Planning");
        e.put(CalendarContract.Events.ORGANIZER, "ann@example.com");
        e.put(CalendarContract.Events.DTSTART, 1_797_584_400_000L);
        e.put(CalendarContract.Events.DTEND, 1_797_588_000_000L);
        e.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        resolver.insert(CalendarContract.Events.CONTENT_URI, e);
        for (Object[] guest : new Object[][]{{"ann@example.com", CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED},
                {"me@example.com", CalendarContract.Attendees.ATTENDEE_STATUS_INVITED}}) {
            ContentValues a = new ContentValues();
            a.put(CalendarContract.Attendees.EVENT_ID, 1);
            a.put(CalendarContract.Attendees.ATTENDEE_EMAIL, (String) guest[0]);
            a.put(CalendarContract.Attendees.ATTENDEE_STATUS, (Integer) guest[1]);
            resolver.insert(CalendarContract.Attendees.CONTENT_URI, a);
        }
    }

    public static CalendarProviderStandIn install() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        return Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
    }
}
