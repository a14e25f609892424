/*
 * Turns an alert Intent into an AlertInfo in one pass. build always copies hasExtras, is_event,
 * the event and alarm ids and begin and end, and reads each other group only when its flag bit is
 * set. readLists sorts the serialized notification list into events and tasks. alarmTimeOf finds a
 * fallback alarm time in the data URI. Fields of a group that is not selected are not set here.
 */
package parser;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import alert.AlertInfo;
import alert.EventData;
import pn.TaskData;

/**
 * Reads an alert broadcast into an {@link AlertInfo}. The flags pick what is read: {@link #ACTION} the action
 * and the provider's alarm time, {@link #EVENT} the event fields, {@link #STATE} dismiss, snooze and where the
 * action came from, {@link #LISTS} the event list and {@link #TASKS} the task list.
 */
public class AlertBuilder {
    /**
     * These are bit flags combined with |; for example, ACTION | STATE = 0x5 reads the action and
     * state groups but no lists.
     */
    public static final int ACTION = 0x1;
    public static final int EVENT = 0x2;
    public static final int STATE = 0x4;
    public static final int LISTS = 0x8;
    public static final int TASKS = 0x10;

    private static final String TAG = "SamsungCalendarNoti";

    private final int flags;
    /** Rejects a list entry that is neither an event nor a task, instead of skipping it. */
    private final boolean strict;

    public AlertBuilder(int flags, boolean strict) {
        this.flags = flags;
        this.strict = strict;
    }

    public AlertInfo build(Intent intent) {
        AlertInfo info = new AlertInfo();
        info.hasExtras = intent.getExtras() != null;
        if ((flags & ACTION) != 0) {
            info.action = intent.getAction();
            info.data = intent.getData();
            // The extra wins. Without it, the last path segment of the data URI is parsed, and -1
            // means neither source gave a time.
            info.alarmTime = intent.getLongExtra("alarmTime", alarmTimeOf(intent.getData()));
        }
        // When an extra is missing, these defaults apply: the alert counts as an event, both ids
        // are -1 and both times are 0.
        info.isEvent = intent.getBooleanExtra("is_event", true);
        info.eventId = intent.getLongExtra("extra_event_id", -1);
        info.alarmId = intent.getLongExtra("alarm_id", -1);
        info.begin = intent.getLongExtra("beginTime", 0);
        info.end = intent.getLongExtra("endTime", 0);
        if ((flags & EVENT) != 0) {
            info.eventIds = intent.getLongArrayExtra("event_ids");
        }
        if ((flags & STATE) != 0) {
            info.isDismiss = intent.getBooleanExtra("bDismiss", false);
            info.cancelAll = intent.getBooleanExtra("cancel_all", false);
            info.source = intent.getIntExtra("alert_source", 0);
            info.actionValue = intent.getIntExtra("action_value", 0);
            info.notificationId = intent.getIntExtra("notification_id", -1);
            info.snoozeDuration = intent.getIntExtra("snooze_duration", 0);
            info.phoneNumber = intent.getStringExtra("phone_number");
            // Without a count extra, a present phone number counts as 1 and a missing one as 0.
            info.phoneNumberCount = intent.getIntExtra("phone_number_count", info.phoneNumber == null ? 0 : 1);
        }
        // Either flag starts the single pass over the list; each result list is then stored only
        // when its own flag is set.
        if ((flags & (LISTS | TASKS)) != 0) {
            readLists(intent, info);
        }
        return info;
    }

    private void readLists(Intent intent, AlertInfo info) {
        Serializable extra = intent.getSerializableExtra("notification_data_array");
        // A missing extra or one that is not a List leaves both lists unset.
        if (!(extra instanceof List)) {
            return;
        }
        List<EventData> events = new ArrayList<>();
        List<TaskData> tasks = new ArrayList<>();
        for (Object item : (List<?>) extra) {
            // Event entries are converted to alert.EventData, while task entries are stored
            // unchanged.
            if (item instanceof pn.EventData) {
                events.add(EventData.from((pn.EventData) item));
            } else if (item instanceof TaskData) {
                tasks.add((TaskData) item);
            } else if (strict) {
                throw new IllegalArgumentException("not an alert: " + item);
            } else {
                Log.w(TAG, "[AlertBuilder]skipped an entry that is no alert: " + item);
            }
        }
        // An empty result leaves the field unset instead of storing an empty list.
        if ((flags & LISTS) != 0 && !events.isEmpty()) {
            info.eventDataList = events;
        }
        if ((flags & TASKS) != 0 && !tasks.isEmpty()) {
            info.taskDataList = tasks;
        }
    }

    /** content://com.android.calendar/ALARM_TIME, as the calendar provider sends its reminders. */
    static long alarmTimeOf(Uri data) {
        // For example, a last segment of "1700000000000" gives that number; a segment that is not
        // a number logs a warning and gives -1.
        if (data == null || data.getLastPathSegment() == null) {
            return -1;
        }
        try {
            return Long.parseLong(data.getLastPathSegment());
        } catch (NumberFormatException e) {
            Log.w(TAG, "[AlertBuilder]no alarm time in " + data);
            return -1;
        }
    }
}
