package com.android.calendar.event;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.common.helper.AsyncQueryHandler2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.compat.EventModel;
import recurrence.RecurrenceRule;

/**
 * The old editor's event helper: the projection it reads an event row with and the copy of that
 * row into an {@link EventModel}. The delete path reads the event through it before asking which
 * occurrences go. Each caller that joins the build adds the members it uses.
 */
public class AvatarCache {
    /** What runs once a load or a save request is done (EditEventFragment.SaveAction). */
    public interface PostQueryCallback extends Runnable {
        void setFlags(int flags);
    }

    /** One attendee row on screen: the attendee, its row view and its picture. */
    public static class AvatarEntry {
        public EventModel.Attendee attendee;
        public View view;
        public Drawable photo;
        public Drawable drawable;

        public AvatarEntry(EventModel.Attendee attendee, Drawable photo) {
            this.attendee = attendee;
            this.photo = photo;
            this.drawable = photo;
        }
    }

    /** Writable calendars, read by position (see EditEventView.loadCursor: 6 and 7 are the reminder limits). */
    public static final String[] CALENDAR_PROJECTION = {
            "_id",
            "calendar_displayName",
            "ownerAccount",
            "calendar_color",
            "canOrganizerRespond",
            "calendar_access_level",
            "maxReminders",
            "allowedReminders",
            "account_name",
            "account_type",
            "allowedAvailability",
            "calendar_timezone",
            "allowedAttendeeTypes",
            "visible",
    };
    /** Columns 0..5 as EditEventFragment.applyColors reads them. */
    public static final String[] COLOR_PROJECTION = {
            "_id",
            "account_name",
            "account_type",
            "color",
            "color_index",
            "color_type",
    };
    /** Columns as EditEventFragment reads attendee rows: 0 id, 1 name, 2 email, 3 relationship, 4 status. */
    public static final String[] ATTENDEE_PROJECTION = {
            "_id",
            "attendeeName",
            "attendeeEmail",
            "attendeeRelationship",
            "attendeeStatus",
    };
    public static final String[] REMINDER_PROJECTION = {
            "_id",
            "minutes",
            "method",
    };

    /** Default length of a new event: one hour. */
    private static final long DEFAULT_DURATION_MILLIS = 3600000L;

    private final Context context;

    public AvatarCache(Context context) {
        this.context = context;
    }

    public AvatarCache() {
        this(null);
    }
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
            /* 14.., read by populateEventFields (the editor) */
            "eventLocation",
            "description",
            "duration",
            "hasAlarm",
            "availability",
            "accessLevel",
            "eventColor",
            "hasAttendeeData",
            "guestsCanModify",
            "guestsCanInviteOthers",
            "original_sync_id",
            "calendar_access_level",
            "calendar_color",
            "calendar_displayName",
            "lastDate",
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

    /** Copies the event row, read with {@link #getEventProjection()}, into the model. */
    public static void populateEventFields(EventModel model, Cursor cursor) {
        if (model == null || cursor == null || !cursor.moveToFirst()) {
            return;
        }
        fillFromCursor(model, cursor);
        int i = 14;
        if (cursor.getColumnCount() <= i) {
            return;
        }
        model.location = cursor.getString(i);
        model.description = cursor.getString(i + 1);
        model.duration = cursor.getString(i + 2);
        if (model.endMillis == 0 && !TextUtils.isEmpty(model.duration)) {
            model.endMillis = -1;
        }
        model.hasAlarm = cursor.getInt(i + 3) != 0;
        model.availability = cursor.getInt(i + 4);
        model.accessLevel = cursor.getInt(i + 5);
        model.color = cursor.isNull(i + 6) ? 0 : cursor.getInt(i + 6);
        model.hasAttendeeData = cursor.getInt(i + 7) != 0;
        model.guestsCanModify = cursor.getInt(i + 8) != 0;
        model.canInviteOthers = cursor.getInt(i + 9) != 0;
        model.originalSyncId = cursor.getString(i + 10);
        model.calendarAccessLevel = cursor.getInt(i + 11);
        model.calendarColor = cursor.getInt(i + 12);
        model.calendarDisplayName = cursor.getString(i + 13);
        model.repeating = !TextUtils.isEmpty(model.rrule) || !TextUtils.isEmpty(model.rdate);
    }

    /** Binds the model to its calendar: the row of the calendars cursor whose id is the model's calendar. */
    public static void bindCursor(EventModel model, Cursor cursor) {
        if (model == null || cursor == null || !cursor.moveToFirst()) {
            return;
        }
        do {
            if (cursor.getLong(0) == model.calendarId) {
                model.calendarDisplayName = cursor.getString(1);
                model.ownerAccount = cursor.getString(2);
                model.calendarColor = cursor.getInt(3);
                model.calendarAccessLevel = cursor.getInt(5);
                model.accountEmail = cursor.getString(8);
                model.accountType = cursor.getString(9);
                model.maxReminders = cursor.getInt(6);
                model.allowedReminders = cursor.getString(7);
                model.isOrganizer = model.organizer == null || model.organizer.equalsIgnoreCase(model.ownerAccount);
                return;
            }
        } while (cursor.moveToNext());
    }

    /**
     * The addresses written in the text (comma-separated RFC 822 addresses), in order and each once;
     * with a validator, only those it takes as valid.
     */
    public static java.util.LinkedHashSet<android.text.util.Rfc822Token> parseAddresses(String text,
            recipient.RecipientValidator validator) {
        java.util.LinkedHashSet<android.text.util.Rfc822Token> addresses = new java.util.LinkedHashSet<>();
        if (TextUtils.isEmpty(text)) {
            return addresses;
        }
        for (android.text.util.Rfc822Token token : android.text.util.Rfc822Tokenizer.tokenize(text)) {
            if (TextUtils.isEmpty(token.getAddress())) {
                continue;
            }
            if (validator == null || validator.isValid(token.toString())) {
                addresses.add(token);
            }
        }
        return addresses;
    }

    /** A model not saved yet has no uri. */
    public static boolean isNewEvent(EventModel model) {
        return model.uriString == null;
    }

    public static boolean isPersisted(EventModel model) {
        return model != null && model.uriString != null;
    }

    public static boolean isRecurring(EventModel model) {
        return !TextUtils.isEmpty(model.rrule) || !TextUtils.isEmpty(model.rdate);
    }

    /**
     * Whether this user may change the event (the callers save only then): a calendar they may
     * write to (contributor, 500, or more; or no calendar chosen yet), as the organizer or with
     * guests allowed to modify.
     */
    public static boolean isReadOnly(EventModel model) {
        boolean calendarWritable = model.calendarId == -1 || model.calendarAccessLevel >= 500;
        return calendarWritable && (model.isOrganizer || model.guestsCanModify);
    }

    /** Whether the editor's cards may be changed: a new event or one this user may change. */
    public static boolean isEnabled(EventModel model) {
        return model != null && (isNewEvent(model) || isReadOnly(model));
    }

    /** The start a new event gets: the next whole hour after the given time. */
    public long getAdjustedStart(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTimeInMillis();
    }

    public static long computeEndMillis(long start) {
        return start + DEFAULT_DURATION_MILLIS;
    }

    /** Whether one of the calendars of the cursor (CALENDAR_PROJECTION) is a Google account's. */
    public static boolean hasGoogleCalendar(Cursor cursor) {
        return getGoogleAccount(cursor) != null;
    }

    /** The account name of the first Google calendar of the cursor, or null. */
    public static String getGoogleAccount(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        do {
            if ("com.google".equals(cursor.getString(9))) {
                return cursor.getString(8);
            }
        } while (cursor.moveToNext());
        return null;
    }

    /**
     * Gives the model the repeat rule of the repeat choice: 0 none, 1 daily, 2 weekly on the start's
     * weekday, 3 monthly on the start's day, 4 yearly; weekStart is a Calendar weekday (1 Sunday).
     */
    public static void applyRecurrence(FragmentActivity activity, int choice, EventModel model, int weekStart) {
        if (choice <= 0 || choice > 4) {
            model.rrule = null;
            return;
        }
        String[] days = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone(model.allDay ? "UTC"
                : (model.timezone == null ? TimeZone.getDefault().getID() : model.timezone)));
        start.setTimeInMillis(model.startMillis);
        StringBuilder rule = new StringBuilder("FREQ=");
        switch (choice) {
            case 1:
                rule.append("DAILY");
                break;
            case 2:
                rule.append("WEEKLY;BYDAY=").append(days[start.get(Calendar.DAY_OF_WEEK) - 1]);
                break;
            case 3:
                rule.append("MONTHLY;BYMONTHDAY=").append(start.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                rule.append("YEARLY");
                break;
        }
        rule.append(";WKST=").append(days[(weekStart + 6) % 7]);
        if (model.interval > 1) {
            rule.append(";INTERVAL=").append(model.interval);
        }
        if (model.count > 0) {
            rule.append(";COUNT=").append(model.count);
        } else if (!TextUtils.isEmpty(model.until)) {
            rule.append(";UNTIL=").append(model.until);
        }
        model.rrule = rule.toString();
    }

    /**
     * Adds to ops the writes that turn the event's original reminders into the new ones (all rows
     * deleted, then the new ones inserted). Returns false when nothing changes and forceSave is off.
     */
    public static boolean fillUpdateList(ArrayList<ContentProviderOperation> ops, long eventId,
            ArrayList reminders, ArrayList originalReminders, boolean forceSave) {
        if (!forceSave && reminders != null && reminders.equals(originalReminders)) {
            return false;
        }
        ops.add(ContentProviderOperation.newDelete(CalendarContract.Reminders.CONTENT_URI)
                .withSelection("event_id=?", new String[]{String.valueOf(eventId)}).build());
        if (reminders != null) {
            for (Object o : reminders) {
                EventModel.Reminder reminder = (EventModel.Reminder) o;
                ContentValues values = new ContentValues();
                values.put("minutes", reminder.getMinutes());
                values.put("method", reminder.getMethod());
                values.put("event_id", eventId);
                ops.add(ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI)
                        .withValues(values).build());
            }
        }
        return true;
    }

    /**
     * Saves the model: inserts a new event with its reminders and attendees, or writes the
     * changes of an existing one. modifyWhich tells what a change of a repeating event covers: 1 this
     * occurrence (an exception event), 2 this and the following ones (the series ends before it and
     * a new one starts), 3 (or 0) all of them. Returns false when there is nothing to save.
     */
    public boolean handleSave(EventModel model, EventModel original, int modifyWhich,
            FragmentActivity activity, Object editView) {
        if (model == null) {
            return false;
        }
        if (original != null && !isNewEvent(model) && !model.hasChanges(original)) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ContentValues values = getContentValues(model);
        if (isNewEvent(model) || original == null) {
            addInsert(ops, model, values);
        } else {
            long eventId = model.eventId;
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            boolean recurring = isRecurring(original);
            if (recurring && modifyWhich == 1) {
                // One occurrence: an exception event carrying the changed fields.
                values.remove("rrule");
                values.remove("duration");
                long exceptionEnd = model.endMillis;
                if (model.allDay) {
                    String zone = model.timezone == null ? TimeZone.getDefault().getID() : model.timezone;
                    exceptionEnd = Math.max(utcMidnight(model.endMillis, zone), values.getAsLong("dtstart") + 86400000L);
                }
                values.put("dtend", exceptionEnd);
                values.put("originalInstanceTime", model.originalStartMillis);
                values.put("originalAllDay", original.allDay ? 1 : 0);
                Uri exception = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_EXCEPTION_URI, eventId);
                ops.add(ContentProviderOperation.newInsert(exception).withValues(values).build());
            } else if (recurring && modifyWhich == 2 && model.originalStartMillis > original.startMillis) {
                // This and the following occurrences: the series ends before this one, a new one starts.
                RecurrenceRule rule = new RecurrenceRule();
                rule.parse(original.rrule);
                rule.count = 0;
                java.text.SimpleDateFormat until = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", java.util.Locale.US);
                until.setTimeZone(TimeZone.getTimeZone("UTC"));
                rule.until = until.format(new java.util.Date(model.originalStartMillis - 1000L));
                ContentValues end = new ContentValues();
                end.put("rrule", rule.toString());
                ops.add(ContentProviderOperation.newUpdate(uri).withValues(end).build());
                addInsert(ops, model, values);
            } else {
                ops.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());
                fillUpdateList(ops, eventId, model.reminders, original.reminders, false);
                addAttendeeChanges(ops, model, original, eventId);
            }
        }
        Context ctx = activity != null ? activity : context;
        new AsyncQueryHandler2(ctx).startBatch(0, null, CalendarContract.AUTHORITY, ops, 0);
        return true;
    }

    private static void addInsert(ArrayList<ContentProviderOperation> ops, EventModel model, ContentValues values) {
        int eventIndex = ops.size();
        ops.add(ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI).withValues(values).build());
        for (Object o : model.reminders) {
            EventModel.Reminder reminder = (EventModel.Reminder) o;
            ops.add(ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI)
                    .withValue("minutes", reminder.getMinutes())
                    .withValue("method", reminder.getMethod())
                    .withValueBackReference("event_id", eventIndex).build());
        }
        for (Object o : model.attendees.values()) {
            ops.add(attendeeInsert((EventModel.Attendee) o).withValueBackReference("event_id", eventIndex).build());
        }
    }

    private static void addAttendeeChanges(ArrayList<ContentProviderOperation> ops, EventModel model,
            EventModel original, long eventId) {
        for (Object key : original.attendees.keySet()) {
            if (!model.attendees.containsKey(key)) {
                ops.add(ContentProviderOperation.newDelete(CalendarContract.Attendees.CONTENT_URI)
                        .withSelection("event_id=? AND attendeeEmail=?", new String[]{String.valueOf(eventId), String.valueOf(key)})
                        .build());
            }
        }
        for (Object key : model.attendees.keySet()) {
            if (!original.attendees.containsKey(key)) {
                ops.add(attendeeInsert((EventModel.Attendee) model.attendees.get(key)).withValue("event_id", eventId).build());
            }
        }
    }

    private static ContentProviderOperation.Builder attendeeInsert(EventModel.Attendee attendee) {
        return ContentProviderOperation.newInsert(CalendarContract.Attendees.CONTENT_URI)
                .withValue("attendeeName", attendee.name)
                .withValue("attendeeEmail", attendee.email)
                .withValue("attendeeRelationship", 1)
                .withValue("attendeeType", 1)
                .withValue("attendeeStatus", attendee.status);
    }

    /** The event row's values: an all-day event at UTC midnights, a repeating one with a duration instead of an end. */
    static ContentValues getContentValues(EventModel model) {
        ContentValues values = new ContentValues();
        long start = model.startMillis;
        long end = model.endMillis;
        String zone = model.timezone == null ? TimeZone.getDefault().getID() : model.timezone;
        if (model.allDay) {
            start = utcMidnight(start, zone);
            end = utcMidnight(end, zone);
            if (end <= start) {
                end = start + 86400000L;
            }
            zone = "UTC";
        }
        if (model.calendarId != -1) {
            values.put("calendar_id", model.calendarId);
        }
        values.put("title", model.title);
        values.put("eventLocation", model.location);
        values.put("description", model.description);
        values.put("dtstart", start);
        values.put("allDay", model.allDay ? 1 : 0);
        values.put("eventTimezone", zone);
        values.put("hasAlarm", model.reminders.isEmpty() ? 0 : 1);
        values.put("availability", model.availability);
        values.put("accessLevel", model.accessLevel);
        values.put("hasAttendeeData", model.attendees.isEmpty() ? 0 : 1);
        values.put("guestsCanModify", model.guestsCanModify ? 1 : 0);
        if (model.color != 0) {
            values.put("eventColor", model.color);
        }
        if (!TextUtils.isEmpty(model.rrule)) {
            values.put("rrule", model.rrule);
            long seconds = Math.max(0L, (end - start) / 1000L);
            values.put("duration", model.allDay ? "P" + Math.max(1L, seconds / 86400L) + "D" : "P" + seconds + "S");
            values.putNull("dtend");
        } else {
            values.putNull("rrule");
            values.put("dtend", end);
            values.putNull("duration");
        }
        return values;
    }

    private static long utcMidnight(long millis, String zone) {
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone(zone));
        local.setTimeInMillis(millis);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
