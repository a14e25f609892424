/*
 * Keeps a local database of calendar events, their reminders, calendar rows and two sync
 * timestamps, and serves it to the rest of the app. Most callback-based reads run their query on a
 * cached thread pool and report on that pool's thread. Everything else runs on the caller's
 * thread, including the wearable-provider lookup, the alarm-facing reads and all writes. Local
 * edits mark rows unsynced. syncEvent and syncCalendar apply incoming EventMessage batches and
 * then record how far syncing has reached in the SyncInfo key/value table. Every local event read
 * goes through mapToEventAndReminder, which attaches reminders only for events that have an alarm.
 */
package com.samsung.android.app.calendar.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.app.calendar.data.Calendars;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.data.Reminder;
import com.samsung.android.app.calendar.message.EventMessage;
import com.samsung.android.calendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import notification.AlarmNotificationCanceller;
import broadcast.IntentBroadcaster;
import columns.EventColumns;
import debug.DebugLog;
import util.AppLog;
import storage.AlertDatabase;
import database.TimeZoneUtils;
import b6.DateTimeFactory;
import wearable.WearableCalendarContract;

public class EventModelImpl implements EventModel {
    private static final String TAG = "EventModelImpl";
    /**
     * Added to today's Julian day to set the last beginDay included, so the window
     * getAllEventsInner reads spans seven days counting today.
     */
    private static final int ADDITIONAL_DAYS_OF_SYNC_PERIOD = 6;

    /**
     * Held weakly, so each use calls get() and may receive null once the context has been
     * collected; insertEvent falls back to color 0 and the wearable lookups stop early in that
     * case.
     */
    private final WeakReference<Context> mContextReference;
    private final AlertDatabase mSQLiteManager;
    /**
     * Runs the asynchronous reads; a cached pool starts threads as needed, so several queries can
     * be in flight at once and callbacks fire on these pool threads, not the caller's.
     */
    private final Executor mExecutor = Executors.newCachedThreadPool();

    private final EventMapper mEventMapper;
    private final ReminderMapper mReminderMapper;

    public EventModelImpl(Context context) {
        mContextReference = new WeakReference<>(context);
        mSQLiteManager = new AlertDatabase(context);

        mEventMapper = new EventMapper();
        mReminderMapper = new ReminderMapper();
    }

    @Override
    public void getEvents(String eventUId, EventListCallback callback) {
        // Query and callback both run on a pool thread; an empty list is delivered when no row
        // matches, never null.
        mExecutor.execute(() -> {
            List<Event> eventList = new ArrayList<>();

            String selection = "eventUid=?";
            String[] selectionArgs = new String[]{eventUId};

            try (Cursor cursor = mSQLiteManager.query(
                    "EventsView",
                    EventColumns.PROJECTION_EVENTS_VIEW,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null)) {
                // moveToFirst positions on row one before the do-while, so each row is mapped
                // once; every row sharing the uid, such as rows with different begin times,
                // becomes its own Event.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        Event event = mapToEventAndReminder(cursor);
                        eventList.add(event);
                    } while (cursor.moveToNext());
                }
            }

            if (callback != null) {
                callback.onEventListLoaded(eventList);
            }
        });

    }

    @Override
    public void getAllEvents(EventListCallback callback) {
        // Delegates with no extra filter, so only the visibility, deletion and date-window
        // conditions apply.
        getAllEvents(null, callback);
    }

    @Override
    public void getAllEvents(String additionalWhere, EventListCallback callback) {
        mExecutor.execute(() -> {
            List<Event> eventList = getAllEventsInner(additionalWhere);
            if (callback != null) {
                callback.onEventListLoaded(eventList);
            }
        });
    }

    /**
     * Shared by the asynchronous getAllEvents and the synchronous getEventsForAlarm; returns
     * visible, not-deleted events that overlap the window from today to six days later, in display
     * order.
     */
    private List<Event> getAllEventsInner(String additionalWhere) {
        List<Event> eventList = new ArrayList<>();

        // Today's Julian day in the app's time zone. Example: if it is 2460000, the selection
        // keeps rows with endDay at least 2460000 and beginDay at most 2460006, so an event ending
        // today or starting within six days is included, while one that ended yesterday is not.
        int julianToday = DateTimeFactory.create(TimeZoneUtils.getTimeZone(mContextReference.get())).getJulianDay();
        String selection = "visible=1 AND "
                + "deleted=0 AND "
                + julianToday + "<=endDay AND "
                + "beginDay<=" + (julianToday + ADDITIONAL_DAYS_OF_SYNC_PERIOD);

        // Groups by start day, lists all-day events before timed ones on the same day (allDay DESC
        // puts 1 first), then orders by start time and title.
        String sortOrder = "beginDay, "
                + "allDay DESC, "
                + "begin, "
                + "title";

        // additionalWhere is handed to queryWithAdditionalWhere alongside the fixed selection;
        // getAllEvents(callback) and getEventsForAlarm pass null here.
        try (Cursor cursor = mSQLiteManager.queryWithAdditionalWhere(
                "EventsView",
                EventColumns.PROJECTION_EVENTS_VIEW,
                selection,
                null,
                null,
                null,
                sortOrder,
                additionalWhere)) {
            // A fresh cursor sits before its first row, so the while loop starting with moveToNext
            // visits every row.
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    Event event = mapToEventAndReminder(cursor);
                    eventList.add(event);
                }
            }
        }

        return eventList;
    }

    @Override
    public void getEvent(long eventId, Long eventBegin, EventCallback callback) {
        // -1 is rejected before any thread work, so this error callback runs synchronously on the
        // caller's thread; -1 is also the id insertEvent assigns before a row exists.
        if (eventId == -1L) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("Event id is invalid"));
            }

            return;
        }

        mExecutor.execute(() -> {
            Event event = getEventInner(eventId, eventBegin);

            if (callback != null) {
                // A missing instance is reported through onError rather than onEventLoaded with
                // null, so a non-null callback receives exactly one of the two.
                if ((event == null)) {
                    callback.onError(new IllegalArgumentException("Event not found."));
                } else {
                    callback.onEventLoaded(event);
                }
            }
        });
    }

    @Override
    public void getEvent(String eventUid, Long eventBegin, EventCallback callback) {
        // Null and empty uids fail the same way as the -1 id in the overload above, synchronously
        // and without touching the database.
        if (TextUtils.isEmpty(eventUid)) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("Event id is invalid"));
            }

            return;
        }

        mExecutor.execute(() -> {
            Event event = getEventInner(eventUid, eventBegin);

            if (callback != null) {
                if ((event == null)) {
                    callback.onError(new IllegalArgumentException("Event not found."));
                } else {
                    callback.onEventLoaded(event);
                }
            }
        });
    }

    @Override
    public void getEventFromWearableCalendarProvider(long eventId, Long eventBegin, EventCallback callback) {
        // Unlike the other getEvent overloads, this lookup queries the content provider on the
        // calling thread.
        Context context = mContextReference.get();
        if (context == null) {
            DebugLog.error(TAG, "[getEventFromWearableCalendarProvider] Context is null.");
            return;
        }

        // No projection or selection is passed, so every wearable event row is read and the match
        // on id and begin happens in the loop below.
        try (Cursor cursor = context.getContentResolver().query(
                WearableCalendarContract.WearableEvents.CONTENT_URI,
                null,
                null,
                null,
                null)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    long cursorEventId =
                            cursor.getLong(cursor.getColumnIndex("event_id"));
                    long cursorEventBegin =
                            cursor.getLong(cursor.getColumnIndex("begin"));

                    // A row matches only when both the id and this begin time agree, which picks
                    // one instance when an event has several begin times.
                    if ((cursorEventId == eventId) && (cursorEventBegin == eventBegin)) {
                        Event event = mEventMapper.mapToEventFromWearableCalendarProvider(cursor);
                        // Reminders come from the wearable reminders provider, keyed by the id the
                        // mapper stored on the event, not from the local Reminders table.
                        event.setReminder(getReminderListFromWearableCalendarProvider(event.eventId));

                        if (callback != null) {
                            callback.onEventLoaded(event);
                        }

                        // Stops at the first match, so the error callback below is reached only
                        // when no row matched or the cursor was empty.
                        return;
                    }
                }
            }

            if (callback != null) {
                callback.onError(new IllegalArgumentException("Event not found."));
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public List<Event> getEventsForAlarm() {
        // Runs the same window query as getAllEvents but on the caller's thread and returns the
        // list directly.
        return getAllEventsInner(null);
    }

    @Override
    public Event getAlertEvent(String uid, Long begin) {
        // Synchronous lookup of one instance by uid and begin time; returns null when no row
        // matches.
        return getEventInner(uid, begin);
    }

    /**
     * Both getEventInner overloads pair the key with a begin time because EventsView can hold
     * several rows per event; only the first matching row is mapped.
     */
    private Event getEventInner(long eventId, Long eventBegin) {
        try (Cursor cursor = mSQLiteManager.query(
                "EventsView",
                EventColumns.PROJECTION_EVENTS_VIEW,
                "eventId=? AND begin=?",
                new String[]{Long.toString(eventId), Long.toString(eventBegin)},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return mapToEventAndReminder(cursor);
            }
        }

        return null;
    }

    private Event getEventInner(String uid, Long begin) {
        try (Cursor cursor = mSQLiteManager.query(
                "EventsView",
                EventColumns.PROJECTION_EVENTS_VIEW,
                "eventUid=? AND begin=?",
                new String[]{uid, Long.toString(begin)},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return mapToEventAndReminder(cursor);
            }
        }

        return null;
    }

    private Event getEventInDb(Event event) {
        String selection = "eventUid=?";
        String[] selectionArgs = new String[]{event.eventUid};

        if (event.isRepeat != 0) {
            selection = "eventId=? AND begin=?";
            selectionArgs = new String[]{String.valueOf(event.eventId), String.valueOf(event.begin)};
        }

        try (Cursor cursor = mSQLiteManager.query(
                "EventsView",
                EventColumns.PROJECTION_EVENTS_VIEW,
                selection,
                selectionArgs,
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return mapToEventAndReminder(cursor);
            }
        }

        return null;
    }

    @Override
    public String insertEvent(Event event) {
        // The passed Event is filled in place: eventId is set to -1, a fresh random uid identifies
        // it, and it is marked unsynced with the current time in calendar 1.
        event.eventId = -1L;
        event.eventUid = UUID.randomUUID().toString();

        event.isSynced = false;
        event.calendarId = 1L;
        // The color comes from the unsynced-calendar color resource, or 0 when the context has
        // already been collected.
        event.color = Optional.ofNullable(mContextReference.get())
                .map(context ->
                        context.getColor(R.color.un_synced_calendar_color))
                .orElse(0);
        event.timeStamp = System.currentTimeMillis();
        event.accessLevel = 700;

        long eventId = insertEventInternal(event);

        // An insert result of -1 is treated as failure and returns an empty string; otherwise the
        // caller gets the generated uid, not the row id.
        return eventId == -1 ? "" : event.eventUid;
    }

    private long insertEventInternal(Event event) {
        ContentValues values = new ContentValues();
        // One ContentValues is reused: first for the event row, then cleared and refilled for each
        // reminder.
        mEventMapper.mapEventToValues(mContextReference.get(), values, event);

        long eventId = mSQLiteManager.insert("Events", values);
        // Reminders are written only after the event insert succeeds, and each is linked through
        // the new row id returned by insert.
        if (eventId != -1) {
            if (event.reminder != null) {
                event.reminder.forEach(reminder -> {
                    values.clear();
                    mReminderMapper.mapReminderToValues(values, eventId, reminder);
                    mSQLiteManager.insert("Reminders", values);
                });
            }
        }

        return eventId;
    }

    @Override
    public Boolean updateEvent(Event event) {
        // The caller's Event is marked unsynced and restamped before writing.
        event.isSynced = false;
        event.timeStamp = System.currentTimeMillis();

        int count = updateEventInternal(event);
        // True when at least one Events row matched the event's id.
        return count > 0;
    }

    private int updateEventInternal(Event event) {
        ContentValues values = new ContentValues();
        mEventMapper.mapEventToValues(mContextReference.get(), values, event);

        // Rows are matched on the local _id (event.id), not on eventUid.
        int count = mSQLiteManager.update("Events", values, "_id=" + event.id, null);
        // The reminder set is replaced wholesale: all reminders for this id are deleted, then the
        // event's current list is reinserted, so a null list leaves the event with none.
        mSQLiteManager.delete("Reminders", "eventId=" + event.id, null);
        if (event.reminder != null) {
            event.reminder.forEach(reminder -> {
                values.clear();
                mReminderMapper.mapReminderToValues(values, event.id, reminder);
                mSQLiteManager.insert("Reminders", values);
            });
        }

        return count;
    }

    @Override
    public Boolean deleteEvent(String eventUid) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("synced", 0);
        values.put("timeStamp", System.currentTimeMillis());

        return mSQLiteManager.update(
                "Events",
                values,
                "eventUid=?",
                new String[]{eventUid}) > 0;
    }

    @Override
    public Boolean deleteEvent(List<String> eventIdList) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("synced", 0);
        values.put("timeStamp", System.currentTimeMillis());

        // An AtomicInteger is used because a lambda may only capture effectively final locals; it
        // sums the rows updated per uid.
        AtomicInteger deletedCount = new AtomicInteger();
        eventIdList.forEach(eventId ->
                deletedCount.addAndGet(mSQLiteManager.update(
                        "Events",
                        values,
                        "eventUid=?",
                        new String[]{eventId})));

        // Succeeds only when the updated-row total equals the list size. Example: for three uids
        // where one matches no row the total is 2, so the result is false even though two events
        // were marked deleted.
        return eventIdList.size() == deletedCount.get();
    }

    /**
     * Reads the Events table itself with PROJECTION_EVENTS instead of EventsView, so every row
     * with synced=0 is returned, soft-deleted ones included, with no date window.
     */
    @Override
    public List<Event> getUnSyncedEventList(long timeout) {
        List<Event> eventList = new ArrayList<>();
        String selection = "synced=0";

        try (Cursor cursor = mSQLiteManager.query(
                "Events",
                EventColumns.PROJECTION_EVENTS,
                selection,
                null, null, null, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    Event event = mapToEventAndReminder(cursor);
                    eventList.add(event);
                }
            }
        }

        return eventList;
    }

    @Override
    public long getCalendarLastSyncTime() {
        String key = "calendarLastSyncTime";
        // Reads the value stored under this key in SyncInfo; 0 is returned when no row exists yet.
        try (Cursor cursor = mSQLiteManager.query(
                "SyncInfo",
                new String[]{"value"},
                "key=?",
                new String[]{key},
                null, null, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                return cursor.getLong(0);
            }
        }

        return 0L;
    }

    @Override
    public long getEventLastSyncTime() {
        String key = "eventLastSyncTime";
        // Same lookup as getCalendarLastSyncTime with the event key; 0 is also what a full sync
        // stores here.
        try (Cursor cursor = mSQLiteManager.query(
                "SyncInfo",
                new String[]{"value"},
                "key=?",
                new String[]{key},
                null, null, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                return cursor.getLong(0);
            }
        }

        return 0L;
    }

    @Override
    public void syncCalendar(EventMessage eventMessage) {
        AppLog.info(TAG, "Start Update Calendars.");

        // An empty or missing calendar list still advances the stored calendar sync time to the
        // message's value.
        if (eventMessage.calendarList == null || eventMessage.calendarList.isEmpty()) {
            AppLog.info(TAG, "There's no update calendar list.");
            setCalendarSyncTime(eventMessage.lastCalendarSyncTime);
        } else {
            // When replaceAll reports failure the stored time is left at its previous value.
            if (removeAndInsertCalendars(eventMessage.calendarList)) {
                setCalendarSyncTime(eventMessage.lastCalendarSyncTime);
            } else {
                AppLog.info(TAG, "Failed to sync calendars.");
            }
        }
    }

    private boolean removeAndInsertCalendars(List<Calendars> calendarsList) {
        // The whole Calendars table is handed to replaceAll with the new list; the boolean result
        // decides whether the sync time moves.
        return mSQLiteManager.replaceAll("Calendars", calendarsList);
    }

    /**
     * Writes one SyncInfo row keyed calendarLastSyncTime through insertOrReplace; setEventSyncTime
     * does the same for the event key.
     */
    private void setCalendarSyncTime(long valueLong) {
        String key = "calendarLastSyncTime";
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", valueLong);
        mSQLiteManager.insertOrReplace("SyncInfo", values);
    }

    @Override
    public void syncEvent(EventMessage eventMessage) {
        AppLog.info(TAG, "Start Update Event.");

        long lastEventSyncTime = eventMessage.lastEventSyncTime;
        // A last sync time of 0 marks a full sync: every Events row is deleted and the stored
        // event sync time is reset to 0 before the batch is applied.
        if (lastEventSyncTime == 0) {
            AppLog.info(TAG, "This is Full Sync request.");
            removeSyncEvent();
            setEventSyncTime(0L);
        }

        if (eventMessage.eventList == null || eventMessage.eventList.isEmpty()) {
            AppLog.info(TAG, "There's no update event list.");
        } else {
            // Deletions run before updates, and the stored time then becomes the largest timeStamp
            // in the batch, so it moves only when the batch is non-empty.
            syncDeletedEvents(eventMessage.eventList);
            syncUpdatedEvent(eventMessage.eventList);

            setEventSyncTime(getLastTimeStamp(eventMessage.eventList));
        }
    }

    private void syncDeletedEvents(List<Event> eventList) {
        // Non-repeating events are removed by id, repeating ones by id and begin time;
        // notifications are dismissed after the rows are gone.
        syncNonRepeatDeletedEvents(eventList);
        syncRepeatDeletedEvents(eventList);

        dismissNotificationForDeletedEvent(eventList);
    }

    private void dismissNotificationForDeletedEvent(List<Event> eventList) {
        // Deduplicates ids so an event with several deleted instances gets one broadcast and one
        // cancel.
        eventList.stream()
                .filter(event -> event.deleted == 1)
                .map(event -> event.eventId)
                .collect(Collectors.toList())
                .stream()
                .distinct()
                .forEach(eventId -> {
                    AppLog.info(TAG, "Send remove notification intent : " + eventId);
                    // The broadcast carries the numeric event id, while the notification canceller
                    // receives it as a string.
                    IntentBroadcaster.getInstance(mContextReference.get()).sendBroadcast(
                            new Intent("com.samsung.android.calendar.ACTION_FINISH_SWIPE_ALARM")
                                    .putExtra("com.samsung.android.calendar.KEY_FINISH_SWIPE_ALARM_EVENT_ID",
                                            eventId)
                    );
                    AlarmNotificationCanceller.cancel(mContextReference.get(),
                            String.valueOf(eventId));
                });
    }

    private void syncNonRepeatDeletedEvents(List<Event> eventList) {
        Long[] deletedEventArray = eventList.stream()
                .filter(event -> event.deleted == 1 && event.isRepeat == 0)
                .map(event -> event.eventId)
                .toArray(Long[]::new);
        // Arrays.toString gives a bracketed, comma-separated list; swapping the brackets turns it
        // into an SQL IN list. Example: ids 5 and 9 give "[5, 9]", then "(5, 9)", so the clause is
        // eventId in (5, 9).
        String deletedEventIn = Arrays.toString(deletedEventArray)
                .replace("[", "(")
                .replace("]", ")");

        String whereClause = "eventId in " + deletedEventIn;

        int deletedCount = mSQLiteManager.delete("Events", whereClause, null);
        AppLog.info(TAG, "Delete nonRepeat event : " + deletedCount);
    }

    private void syncRepeatDeletedEvents(List<Event> eventList) {
        // Collects begin times per event id as a comma-terminated string, so each repeating event
        // needs one delete.
        Map<Long, String> deletedEventMap = new HashMap<>();
        eventList.forEach(event -> {
            if (event.deleted == 1 && event.isRepeat == 1) {
                String deletedEvent = deletedEventMap.get(event.eventId);
                // Example: instances of event 7 at 1000 and 2000 build "1000," then "1000,2000,".
                if (TextUtils.isEmpty(deletedEvent)) {
                    deletedEventMap.put(event.eventId, event.begin + ",");
                } else {
                    deletedEventMap.put(event.eventId, deletedEvent + event.begin + ",");
                }
            }
        });

        int deleteCount = 0;
        for (Map.Entry<Long, String> eventIdSet : deletedEventMap.entrySet()) {
            long eventId = eventIdSet.getKey();
            String eventBeginIn = eventIdSet.getValue();

            if (TextUtils.isEmpty(eventBeginIn)) {
                continue;
            } else {
                // Wrapping and dropping the trailing comma turns "1000,2000," into "(1000,2000)",
                // giving eventId=7 AND begin in (1000,2000), which removes only those instances.
                eventBeginIn = "(" + eventBeginIn + ")";
                eventBeginIn = eventBeginIn.replace(",)", ")");
            }

            String whereClause = "eventId=" + eventId
                    + " AND begin" + " in " + eventBeginIn;

            int deletedCount = mSQLiteManager.delete("Events", whereClause, null);
            deleteCount += deletedCount;
        }

        AppLog.info(TAG, "Delete Repeat event : " + deleteCount);
    }

    private long getLastTimeStamp(List<Event> eventList) {
        // Returns the largest timeStamp, or 0 when no event has a positive one. Example: stamps
        // 300, 900 and 500 give 900.
        long lastTimeStamp = 0;
        for (Event event : eventList) {
            if (lastTimeStamp < event.timeStamp) {
                lastTimeStamp = event.timeStamp;
            }
        }

        return lastTimeStamp;
    }

    private void setEventSyncTime(long valueLong) {
        String key = "eventLastSyncTime";
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", valueLong);
        mSQLiteManager.insertOrReplace("SyncInfo", values);
    }

    private void removeSyncEvent() {
        // Passing no where clause targets the whole Events table for a full sync.
        int deleteCount = mSQLiteManager.delete(
                "Events",
                null,
                null);

        AppLog.info(TAG, "Clear events by full sync request : " + deleteCount);
    }

    private void syncUpdatedEvent(List<Event> eventList) {
        long startTime = System.nanoTime();

        // updateEvents receives the whole batch, deleted entries included, and returns a count
        // that is logged with the elapsed time.
        int updateCount = mSQLiteManager.updateEvents(mContextReference.get(), eventList);

        // Divides nanoseconds by 1,000,000 to get milliseconds; for example 2,500,000 ns logs as
        // 2ms.
        long endTime = (System.nanoTime() - startTime) / 1000000L;
        AppLog.info(TAG, "Update event : " + updateCount + ", took (" + endTime + "ms)");
    }

    private List<Reminder> getReminderList(long eventId) {
        List<Reminder> reminderList = new ArrayList<>();

        String[] projection = new String[]{"minutes", "method"};
        // The id is numeric, so it is concatenated into the selection; minutes and method are read
        // as strings and paired with the event id in each Reminder.
        String selection = "eventId=" + eventId;

        try (Cursor cursor = mSQLiteManager.query(
                "Reminders",
                projection,
                selection,
                null, null, null, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    reminderList.add(new Reminder(
                            eventId,
                            cursor.getString(cursor.getColumnIndex("minutes")),
                            cursor.getString(cursor.getColumnIndex("method"))));
                }
            }
        }

        return reminderList;
    }

    private List<Reminder> getReminderListFromWearableCalendarProvider(long eventId) {
        Context context = mContextReference.get();
        if (context == null) {
            DebugLog.warn(TAG, "[getReminderListFromWearableCalendarProvider] Context is null.");
            // Returns an empty list, not null, when the context is gone, so the caller can set it
            // directly.
            return new ArrayList<>();
        }

        List<Reminder> reminderList = new ArrayList<>();

        String[] projection = new String[]{
                "event_id",
                "minutes",
                "method"
        };

        // No selection is passed, so all wearable reminders are read and those for other events
        // are skipped in the loop.
        try (Cursor cursor = context.getContentResolver().query(
                WearableCalendarContract.WearableReminders.CONTENT_URI,
                projection,
                null,
                null,
                null)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    long cursorEventId =
                            cursor.getLong(cursor.getColumnIndex("event_id"));

                    if (cursorEventId != eventId) {
                        continue;
                    }

                    reminderList.add(new Reminder(
                            eventId,
                            cursor.getString(cursor.getColumnIndex("minutes")),
                            cursor.getString(cursor.getColumnIndex("method"))));
                }
            }
        }

        return reminderList;
    }

    private Event mapToEventAndReminder(Cursor cursor) {
        // Both EventsView and Events cursors must carry an _id column; that local id is what the
        // Reminders table is keyed on.
        long eventId = cursor.getLong(cursor.getColumnIndex("_id"));

        Event event = mEventMapper.mapToEvent(cursor, eventId);
        // Reminders are queried only for events flagged with an alarm; for the rest the reminder
        // field stays as the mapper set it.
        if (event.hasAlarm) {
            event.setReminder(getReminderList(eventId));
        }

        return event;
    }
}
