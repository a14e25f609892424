/*
 * Applies a full calendar/event sync message. Under a class-wide lock it writes calendars, then
 * events, then reschedules the next alarm from the updated data. After the lock is released it
 * notifies content observers of the events URI and refreshes widgets so the displays reload.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.app.calendar.message.EventMessage;
import com.samsung.android.app.calendar.message.JsonUtils;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.EventModelImpl;
import com.samsung.android.app.calendar.sync.alarmschedule.AlarmSchedulerImpl;

import util.AppLog;

import widget.WidgetUpdater;

import utils.CalendarNotifier;

public class PerformSyncMessageHandler implements MessageHandler {
    /**
     * Static because the factory creates a new handler per message; an instance lock would not
     * stop two messages syncing at once.
     */
    private static final Object sLock;
    private static final String TAG = "PerformSyncMessageHandler";

    static {
        sLock = new Object();
    }

    private void scheduleNextAlarm(Context context) {
        AlarmSchedulerImpl alarmScheduler = new AlarmSchedulerImpl(context);
        alarmScheduler.scheduleNextAlarm();
    }

    /**
     * Calendars are synced before events, so events can refer to calendars from the same message.
     */
    private void syncCalendarsAndEvents(Context context, EventMessage eventMessage) {
        EventModel eventModel = new EventModelImpl(context);
        eventModel.syncCalendar(eventMessage);
        eventModel.syncEvent(eventMessage);
    }

    @Override
    public void handleMessage(Context context, String data) {
        EventMessage eventMessage = JsonUtils.fromJsonToEventMessage(data);
        if (eventMessage == null) {
            AppLog.info(TAG, " Message is null.");
            return;
        }
        AppLog.info(TAG, " Container : " + eventMessage.toString());
        // Sync and alarm scheduling share one critical section, so the next alarm is computed only
        // from fully written data.
        synchronized (sLock) {
            syncCalendarsAndEvents(context, eventMessage);
            scheduleNextAlarm(context);
        }
        // Notification and widget refresh run outside the lock, so a slow redraw does not hold up
        // the next sync.
        CalendarNotifier.notifyChange(context, Uri.parse("content://com.samsung.android.calendar.watch/events"));
        WidgetUpdater.update(context);
    }
}
