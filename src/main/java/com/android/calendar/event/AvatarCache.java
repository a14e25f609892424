package com.android.calendar.event;

import android.database.Cursor;

import app.compat.EventModel;

/**
 * The old editor's event helper: the projection it reads an event row with and the copy of that
 * row into an {@link EventModel}. The delete path reads the event through it before asking which
 * occurrences go. Each caller that joins the build adds the members it uses.
 */
public class AvatarCache {
    private static final String[] EVENT_PROJECTION = {
            "_id",
            "title",
            "rrule",
            "rdate",
            "allDay",
            "calendar_id",
            "dtstart",
            "dtend",
            "eventTimezone",
            "_sync_id",
            "organizer",
            "ownerAccount",
            "account_name",
            "account_type",
    };

    public static String[] getEventProjection() {
        return EVENT_PROJECTION;
    }

    /** Copies the row at the cursor's position, read with {@link #getEventProjection()}, into the model. */
    public static void fillFromCursor(EventModel model, Cursor cursor) {
        if (model == null || cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return;
        }
        model.eventId = cursor.getLong(0);
        model.title = cursor.getString(1);
        model.rrule = cursor.getString(2);
        model.rdate = cursor.getString(3);
        model.allDay = cursor.getInt(4) != 0;
        model.calendarId = cursor.getLong(5);
        model.begin = cursor.getLong(6);
        model.startMillis = model.begin;
        model.endMillis = cursor.getLong(7);
        model.timezone = cursor.getString(8);
        model.syncId = cursor.getString(9);
        model.organizer = cursor.getString(10);
        model.ownerAccount = cursor.getString(11);
        model.isOrganizer = model.organizer == null || model.organizer.equalsIgnoreCase(model.ownerAccount);
        model.accountEmail = cursor.getString(12);
        model.accountType = cursor.getString(13);
    }
}
