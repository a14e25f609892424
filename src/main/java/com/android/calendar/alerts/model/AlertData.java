/*
 * Holds one task alert for the task alert list. Every field is final and set only by the
 * constructor, so an instance never changes after it is built. It is Serializable so that
 * TaskAlertListFragment can put a list of them in a Bundle for the snooze service.
 */
package com.android.calendar.alerts.model;

import java.io.Serializable;

/** One task alert of the old alert screens: its alert row, task, start, due time and reminder. */
public class AlertData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long alertId;
    private final long eventId;
    private final long startMillis;
    private final long endMillis;
    private final boolean allDay;
    private final int alarmMinutes;

    /**
     * TaskAlertListFragment passes the row's start_date, due_date, all_day and minutes columns, so
     * endMillis carries the task's due time.
     */
    public AlertData(long alertId, long eventId, long startMillis, long endMillis, boolean allDay, int alarmMinutes) {
        this.alertId = alertId;
        this.eventId = eventId;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.allDay = allDay;
        this.alarmMinutes = alarmMinutes;
    }

    public long getAlertId() {
        return alertId;
    }

    /** The task's id. */
    public long getEventId() {
        return eventId;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public int getAlarmMinutes() {
        return alarmMinutes;
    }
}
