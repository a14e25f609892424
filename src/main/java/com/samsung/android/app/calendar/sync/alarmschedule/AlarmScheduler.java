/*
 * Contract for pruning old alert records and arming the next calendar alarm.
 */
package com.samsung.android.app.calendar.sync.alarmschedule;

public interface AlarmScheduler {
    void removeOldAlarm();

    void scheduleNextAlarm();
}
