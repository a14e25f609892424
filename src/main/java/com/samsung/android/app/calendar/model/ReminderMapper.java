/*
 * Copies an event id and a reminder's minutes and method into caller-supplied ContentValues for a
 * database write.
 */
package com.samsung.android.app.calendar.model;

import android.content.ContentValues;

import com.samsung.android.app.calendar.data.Reminder;

public class ReminderMapper {
    /**
     * Other keys already in contentValues are left as they are.
     */
    public void mapReminderToValues(ContentValues contentValues, long eventId, Reminder reminder) {
        contentValues.put("eventId", eventId);
        contentValues.put("minutes", reminder.minutes);
        contentValues.put("method", reminder.method);
    }
}
