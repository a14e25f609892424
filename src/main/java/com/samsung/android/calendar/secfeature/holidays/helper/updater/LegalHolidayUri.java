/*
 * Writes holiday calendars into the Android calendar provider as single applyBatch calls and
 * records a version for each calendar type in the HolidayContract table. When no calendar row is
 * named after the type, the batch inserts the calendar and then its events, and each event
 * back-references the calendar's generated id. When the calendar already exists, stored events are
 * compared with the incoming ones, and only unmatched stored events are deleted and only unmatched
 * incoming events are inserted. The version row is updated if readVersion returns nonzero and
 * inserted otherwise. mCalendarId is assigned by insertEventsAndWriteVersion and read by the
 * operation builders, so those builders depend on that assignment coming first.
 */
package com.samsung.android.calendar.secfeature.holidays.helper.updater;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.samsung.android.calendar.secfeature.contract.HolidayContract;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;
import com.samsung.android.calendar.secfeature.holidays.utils.HolidayContentValues;
import com.samsung.android.calendar.secfeature.holidays.utils.Log;
import com.samsung.android.calendar.secfeature.holidays.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LegalHolidayUri implements Updater {
    /**
     * Column positions within HOLIDAY_EVENT_PROJECTION; they must stay in step with the order of
     * that array.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_TITLE = 1;
    private static final int INDEX_DTSTART = 2;
    private static final int INDEX_DTEND = 3;
    private static final int INDEX_RRULE = 4;
    private static final int INDEX_DESCRIPTION = 5;
    private static final int INDEX_LUNAR = 6;
    /**
     * Sentinel for "no calendar row named after the type"; it equals the -1 that
     * getCalendarIdFromDB returns.
     */
    private static final int INVALID_VALUE = -1;

    private static final String TAG = "Holiday";
    private static final String LOG_PREFIX = Utils.getLogPrefix("LegalHolidayUri");
    /**
     * Events are inserted and deleted through this URI but read back through
     * CalendarContract.Events.CONTENT_URI in getHolidayCalendarFromDb.
     */
    private static final Uri HOLIDAY_EVENT_URI = Uri.parse("content://com.android.calendar/HolidayEvents");
    private static final String[] HOLIDAY_EVENT_PROJECTION = new String[] {
            CalendarContract.Events._ID,                //INDEX_ID
            CalendarContract.Events.TITLE,              //INDEX_TITLE
            CalendarContract.Events.DTSTART,            //INDEX_DTSTART
            CalendarContract.Events.DTEND,              //INDEX_DTEND
            CalendarContract.Events.RRULE,              //INDEX_RRULE
            CalendarContract.Events.DESCRIPTION,        //INDEX_DESCRIPTION
            "setLunar",                                 //INDEX_LUNAR
    };

    private ContentResolver mResolver;
    /**
     * Assigned only in insertEventsAndWriteVersion; deleteCalendar leaves it unchanged.
     */
    private long mCalendarId;

    public LegalHolidayUri(ContentResolver resolver) {
        mResolver = resolver;
    }

    @Override
    public void deleteCalendar(HolidayCalendar holidayCalendar) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The calendar delete is operation 0, so results[0] in the log below is its result; the
        // version operation joins the same batch.
        addDeleteCalendarOperations(operations, holidayCalendar);

        // readVersion returns 0 both for a missing row and for a stored version of 0, so either
        // case produces an insert rather than an update.
        if (isAlreadyVersionValueExistInDb(holidayCalendar.getType())) {
            addUpdateVersionOperation(operations, holidayCalendar);
        } else {
            addInsertVersionOperation(operations, holidayCalendar);
        }
        try {
            // A failed batch is only logged and nothing is rethrown, so callers cannot tell that
            // the delete did not happen.
            ContentProviderResult[] results = mResolver.applyBatch(CalendarContract.AUTHORITY, operations);
            Log.d(TAG, LOG_PREFIX + "Deleted " + holidayCalendar.getType() + " : " + results[0]);
            Log.d(TAG, LOG_PREFIX + "Updated " + holidayCalendar.getType() + " version : " + holidayCalendar.getVersion());
        } catch (RemoteException | OperationApplicationException e) {
            Log.printD(TAG, LOG_PREFIX + e.getMessage());
        }
    }

    @Override
    public void insertEventsAndWriteVersion(HolidayCalendar holidayCalendar) {
        // Refreshed before any operation is built, because addUpdateCalendarOperation and
        // buildLegalEventsFrom both read mCalendarId.
        mCalendarId = getCalendarIdFromDB(holidayCalendar);

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        boolean isAlreadyCalendarExistInDb = false;
        boolean hasDeleteOperation = false;

        if (mCalendarId == INVALID_VALUE) {
            // The calendar insert must be operation 0, because each event insert back-references
            // index 0 to get the new calendar id, which is unknown until the batch runs.
            addInsertCalendarOperation(operations, holidayCalendar);
            addInsertHolidaysOperation(operations, holidayCalendar.getHolidayEvent(), true);
        } else {
            isAlreadyCalendarExistInDb = true;
            List<HolidayEvent> beforeEvents = getHolidayCalendarFromDb(mCalendarId);
            List<HolidayEvent> afterEvents = holidayCalendar.getHolidayEvent();
            // Afterwards beforeEvents holds only stored events with no match, which will be
            // deleted, and afterEvents only incoming events with no match, which will be inserted.
            // For example, stored A, B and incoming B, C leave A to delete and C to insert.
            setDeletedAndAddedEvent(afterEvents, beforeEvents);
            // Records whether a delete operation will sit at index 1; the logging below relies on
            // this.
            hasDeleteOperation = !beforeEvents.isEmpty();

            // Batch order is calendar update (0), one delete (1, if any), event inserts, and the
            // version operation last; the result counts logged below depend on that order.
            addUpdateCalendarOperation(operations, holidayCalendar);
            addDeleteHolidaysOperation(operations, beforeEvents);
            addInsertHolidaysOperation(operations, afterEvents, false);
        }

        if (isAlreadyVersionValueExistInDb(holidayCalendar.getType())) {
            addUpdateVersionOperation(operations, holidayCalendar);
        } else {
            addInsertVersionOperation(operations, holidayCalendar);
        }

        try {
            ContentProviderResult[] results = mResolver.applyBatch(CalendarContract.AUTHORITY, operations);

            if (isAlreadyCalendarExistInDb) {
                Log.d(TAG, LOG_PREFIX + "Updated previous " + holidayCalendar.getType() + " calendar : " + results[0]);
                Log.d(TAG, LOG_PREFIX + "Deleted previous " + holidayCalendar.getType() + " events : " + (hasDeleteOperation ? results[1] : "0"));
                // Subtracts the calendar update, the version operation and, when present, the
                // delete. For example, 5 results with a delete give 5 - 3 = 2 inserted events.
                Log.d(TAG, LOG_PREFIX + "Inserted " + holidayCalendar.getType() + " events : " + (results.length - (hasDeleteOperation ? 3 : 2)));
            } else {
                Log.d(TAG, LOG_PREFIX + "Inserted " + holidayCalendar.getType() + " calendar : " + results[0]);
                // Subtracts the calendar insert and the version operation; every remaining result
                // is an event insert.
                Log.d(TAG, LOG_PREFIX + "Inserted " + holidayCalendar.getType() + " events : " + (results.length - 2));
            }

            Log.d(TAG, LOG_PREFIX + "Updated " + holidayCalendar.getType() + " version : " + holidayCalendar.getVersion());
        } catch (RemoteException | OperationApplicationException e) {
            Log.printD(TAG, LOG_PREFIX + e.getMessage());
        }
    }

    @Override
    public long readVersion(String type) {
        // Returns the version column of the first matching row, or 0 when the cursor is null or
        // empty.
        try (Cursor cursor = mResolver.query(
                    HolidayContract.CONTENT_URI,
                    Utils.toArray("version"),
                    "type=?",
                    Utils.toArray(type),
                    null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return 0;
    }

    /**
     * Matches Calendars.NAME against the calendar type and returns the first matching _ID, or -1
     * when nothing matches.
     */
    private long getCalendarIdFromDB(HolidayCalendar holidayCalendar) {
        try (Cursor cursor = mResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                Utils.toArray(CalendarContract.Calendars._ID),
                CalendarContract.Calendars.NAME + "=?",
                Utils.toArray(holidayCalendar.getType()),
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    private void addDeleteCalendarOperations(List<ContentProviderOperation> operations,
            HolidayCalendar holidayCalendar) {
        // Deletes only a calendar whose account name and name both match, so calendars of other
        // accounts that share the type name are kept.
        String args = CalendarContract.Calendars.ACCOUNT_NAME + "=? AND "
                + CalendarContract.Calendars.NAME + "=?";
        operations.add(ContentProviderOperation.newDelete(CalendarContract.Calendars.CONTENT_URI)
                .withSelection(args,
                        Utils.toArray(
                                "local.samsungholiday",
                                holidayCalendar.getType()))
                .build());
    }

    private void addUpdateCalendarOperation(List<ContentProviderOperation> operations,
            HolidayCalendar holidayCalendar) {
        // Targets only the row with mCalendarId, so this must run after mCalendarId holds a real
        // id.
        ContentValues values = HolidayContentValues.buildCalendarFrom(holidayCalendar, false);
        operations.add(ContentProviderOperation.newUpdate(
                    Utils.appendAccountParameter(CalendarContract.Calendars.CONTENT_URI,
                            "local.samsungholiday",
                            "LOCAL"))
                .withSelection(CalendarContract.Calendars._ID + "=?",
                        Utils.toArray(String.valueOf(mCalendarId)))
                .withValues(values)
                .build());
    }

    private void addDeleteHolidaysOperation(List<ContentProviderOperation> operations,
            List<HolidayEvent> beforeEvents) {
        List<String> idList = new ArrayList<>();
        for (HolidayEvent event : beforeEvents) {
            idList.add(String.valueOf(event.getId()));
        }
        // No delete operation is added for an empty list, which keeps index 1 free for the first
        // insert as the logging expects.
        if (idList.isEmpty()) return;

        // Arrays.toString yields "[7, 9]", and swapping the brackets gives "(7, 9)", so the
        // selection becomes "_id in (7, 9)".
        String ids = Arrays.toString(idList.toArray(new String[idList.size()]));
        ids = ids.replace("[", "(");
        ids = ids.replace("]", ")");
        operations.add(ContentProviderOperation
                .newDelete(HOLIDAY_EVENT_URI)
                .withSelection(CalendarContract.Events._ID + " in " + ids, null)
                .build());
    }

    private void addInsertCalendarOperation(List<ContentProviderOperation> operations,
            HolidayCalendar holidayCalendar) {
        ContentValues values = HolidayContentValues.buildCalendarFrom(holidayCalendar, true);
        operations.add(ContentProviderOperation.newInsert(
                    Utils.appendAccountParameter(CalendarContract.Calendars.CONTENT_URI,
                            "local.samsungholiday",
                            "LOCAL"))
                .withValues(values)
                .build());
    }

    private void addInsertHolidaysOperation(List<ContentProviderOperation> operations,
            List<HolidayEvent> events, boolean needBackReference) {
        // Valid only when addInsertCalendarOperation was added to the list first, making the
        // calendar insert operation 0.
        final int BACK_REFERENCE_INDEX = 0;

        int size = events.size();
        for (int i = 0; i < size; i++) {
            // On the new-calendar path mCalendarId is -1 here, and the back reference below
            // supplies the real CALENDAR_ID at apply time.
            ContentValues values = HolidayContentValues.buildLegalEventsFrom(mCalendarId, events
                    .get(i));
            if (needBackReference) {
                operations.add(ContentProviderOperation
                        .newInsert(HOLIDAY_EVENT_URI)
                        .withValueBackReference(CalendarContract.Events.CALENDAR_ID,
                                BACK_REFERENCE_INDEX)
                        .withValues(values)
                        .build());
            } else {
                operations.add(ContentProviderOperation
                        .newInsert(HOLIDAY_EVENT_URI)
                        .withValues(values)
                        .build());
            }
        }
    }

    private void addInsertVersionOperation(List<ContentProviderOperation> operations,
            HolidayCalendar holidayCalendar) {
        ContentValues values = HolidayContentValues.buildVersionWith(holidayCalendar.getType(),
                holidayCalendar.getVersion());
        operations.add(ContentProviderOperation.newInsert(HolidayContract.CONTENT_URI)
                .withValues(values)
                .build());
    }

    private void addUpdateVersionOperation(List<ContentProviderOperation> operations,
            HolidayCalendar holidayCalendar) {
        ContentValues values = HolidayContentValues.buildVersionWith(holidayCalendar.getType(),
                holidayCalendar.getVersion());
        // Updates the row keyed by type, which addInsertVersionOperation created on an earlier
        // run.
        operations.add(ContentProviderOperation
                .newUpdate(HolidayContract.CONTENT_URI)
                .withSelection("type=?",
                        Utils.toArray(holidayCalendar.getType()))
                .withValues(values)
                .build());
    }

    private List<HolidayEvent> getHolidayCalendarFromDb(long calendarId) {
        List<HolidayEvent> beforeEvents = new ArrayList<>();

        // Loads every event of the calendar; the "setLunar" column is read as an int, and 1 means
        // lunar.
        try (Cursor cursor = mResolver
                .query(CalendarContract.Events.CONTENT_URI,
                        HOLIDAY_EVENT_PROJECTION,
                        CalendarContract.Events.CALENDAR_ID + "=?",
                        new String[]{String.valueOf(calendarId)},
                        null)) {

            // With a null cursor the list stays empty, so nothing is deleted and every incoming
            // event is inserted.
            if (cursor == null) return beforeEvents;

            while (cursor.moveToNext()) {
                HolidayEvent event = new HolidayEvent.Builder()
                        .id(cursor.getLong(INDEX_ID))
                        .title(cursor.getString(INDEX_TITLE))
                        .startTimeInMillis(cursor.getLong(INDEX_DTSTART))
                        .endTimeInMillis(cursor.getLong(INDEX_DTEND))
                        .rRule(cursor.getString(INDEX_RRULE))
                        .description(cursor.getString(INDEX_DESCRIPTION))
                        .isLunar(cursor.getInt(INDEX_LUNAR) == 1)
                        .build();
                beforeEvents.add(event);
            }
        }
        return beforeEvents;
    }

    /**
     * Each stored event is paired with at most one incoming event. For example, two identical
     * stored events and one matching incoming event leave one stored copy to delete and no
     * incoming event to insert.
     */
    private void setDeletedAndAddedEvent(List<HolidayEvent> afterEvents,
            List<HolidayEvent> beforeEvents) {
        Iterator<HolidayEvent> iterator = beforeEvents.iterator();
        while (iterator.hasNext()) {
            HolidayEvent beforeEvent = iterator.next();
            if (removeSameEvent(afterEvents, beforeEvent)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes only the first matching incoming event and reports whether one was found.
     */
    private boolean removeSameEvent(List<HolidayEvent> afterEvents, HolidayEvent beforeEvent) {
        Iterator<HolidayEvent> iterator = afterEvents.iterator();
        while (iterator.hasNext()) {
            HolidayEvent afterEvent = iterator.next();
            if (isSame(afterEvent, beforeEvent)) {
                iterator.remove();
                return true;
            }
        }

        return false;
    }

    /**
     * Compares title, start time, rrule, description and the lunar flag, treating null and empty
     * strings as equal; end time and id are not compared, so a change in end time alone counts as
     * the same event.
     */
    private boolean isSame(HolidayEvent a, HolidayEvent b) {
        if ((TextUtils.isEmpty(a.getTitle()) && TextUtils.isEmpty(b.getTitle()))
                || TextUtils.equals(a.getTitle(), b.getTitle())) {
            if (a.getStartTimeInMillis() == b.getStartTimeInMillis()) {
                if ((TextUtils.isEmpty(a.getRRule()) && TextUtils.isEmpty(b.getRRule()))
                        || TextUtils.equals(a.getRRule(), b.getRRule())) {
                    if ((TextUtils.isEmpty(a.getDescription()) && TextUtils.isEmpty(b.getDescription()))
                            || TextUtils.equals(a.getDescription(), b.getDescription())) {
                        return a.isLunar() == b.isLunar();
                    }
                }
            }
        }
        return false;
    }

    private boolean isAlreadyVersionValueExistInDb(String type) {
        // A stored version of 0 is treated the same as having no version row.
        return readVersion(type) != 0;
    }
}
