/*
 * Contract for loading the reminders that belong to one event id.
 */
package com.samsung.android.app.calendar.model;

import com.samsung.android.app.calendar.data.Reminder;

import java.util.List;

public interface ReminderModel {
    public List<Reminder> getReminderList(long eventId);
}
