/*
 * Finds the earliest upcoming alarm across the events that have alarms and registers it as a
 * single exact alarm-clock broadcast; it can also prune stale alert records. scheduleNextAlarm
 * loads events from EventModel, getNextAlarmList keeps the events that share the earliest next
 * alarm time, and registerAlarm arms the first of them. AlarmNotifyReceiver later receives that
 * broadcast and calls scheduleNextAlarm again.
 */
package com.samsung.android.app.calendar.sync.alarmschedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.EventModelImpl;

import util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import storage.AlertDatabase;

public class AlarmSchedulerImpl implements AlarmScheduler {
    private static final String TAG = "AlarmSchedulerImpl";
    private final Context mContext;
    private final AlertDatabase mSQLiteManager;
    private final EventModel mEventModel;

    public AlarmSchedulerImpl(Context context) {
        mContext = context;
        mSQLiteManager = new AlertDatabase(context);
        mEventModel = new EventModelImpl(context);
    }

    private void addAlarm(long nextAlarmTime, List<Alarm> alarmList, Event event) {
        Alarm alarm = new Alarm(event.eventId, event.begin, event.end, 0);
        alarm.eventUid = event.eventUid;
        alarm.alarmTime = nextAlarmTime;
        alarmList.add(alarm);
    }

    /**
     * Keeps a running minimum: an earlier time clears the list, an equal time appends, a later
     * time is ignored, and -1 skips the event. For next times 500, 300, 300, 700 the list goes
     * [A], then [B], then [B, C], and stays [B, C]. The offset is the default zone's current UTC
     * offset in milliseconds, for example 32400000 at UTC+9.
     */
    private List<Alarm> getNextAlarmList(List<Event> eventList) {
        List<Alarm> alarmList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();

        long preAlarmTime = -1;
        long nextAlarmTime;

        String tzId = TimeZone.getDefault().getID();
        int offset = TimeZone.getTimeZone(tzId).getOffset(currentTime);

        for (Event event : eventList) {
            nextAlarmTime = event.getNextAlarmTime(currentTime, offset);
            if (nextAlarmTime == -1) {
                continue;
            }

            if (preAlarmTime == -1) {
                addAlarm(nextAlarmTime, alarmList, event);
                preAlarmTime = nextAlarmTime;
            } else if (nextAlarmTime < preAlarmTime) {
                alarmList.clear();
                addAlarm(nextAlarmTime, alarmList, event);
                preAlarmTime = nextAlarmTime;
            } else if (nextAlarmTime == preAlarmTime) {
                addAlarm(preAlarmTime, alarmList, event);
            }
        }
        return alarmList;
    }

    private void registerAlarm(List<Alarm> alarmList) {
        if (alarmList.isEmpty()) {
            return;
        }
        Alarm alarm = alarmList.get(0);
        AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        final Intent intent = new Intent("com.samsung.android.calendar.SCHEDULE_ALARM");
        intent.putExtra("eventUid", alarm.eventUid);
        intent.putExtra("begin", alarm.begin);
        intent.setPackage(mContext.getPackageName());

        // Request code 0 and an intent whose action and package never change make every
        // registration match the same PendingIntent, because extras play no part in that match.
        // FLAG_CANCEL_CURRENT cancels the earlier one so the new extras take effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,0,intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(alarm.alarmTime, pendingIntent), pendingIntent);
        AppLog.d(TAG, "Register next Alarm : " + alarm.alarmTime + "/" + alarm.eventId + "/" + alarm.begin);
    }

    @Override
    public void removeOldAlarm() {
        // Removes alert rows whose alertTime is more than one hour (3600000 ms) before now; at now
        // = 10000000 the cutoff is 6400000.
        long oneHourAgo = System.currentTimeMillis() - 3600000L;

        String where = "alertTime<" + oneHourAgo;
        this.mSQLiteManager.delete("Alert", where, null);
    }

    @Override
    public void scheduleNextAlarm() {
        List<Event> allEvents = mEventModel.getEventsForAlarm();
        List<Alarm> nextAlarmList = getNextAlarmList(allEvents);
        registerAlarm(nextAlarmList);
    }
}
