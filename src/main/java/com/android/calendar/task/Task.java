package com.android.calendar.task;

import android.database.Cursor;

/** One task row of the calendar provider's task table, as the old widgets show it. */
public class Task {
    /** The columns {@link #Task(Cursor)} reads, in order. */
    public static final String[] PROJECTION = {"_id", "subject", "due_date", "utc_due_date", "complete",
            "importance", "deleted"};

    public long id;
    public String title;
    public long dueDate;
    public long utcDueDate;
    public boolean complete;
    public int importance;
    public int priority;
    public int color;
    private final boolean deleted;

    public Task(Cursor cursor) {
        id = cursor.getLong(0);
        title = cursor.getString(1);
        dueDate = cursor.isNull(2) ? 0 : cursor.getLong(2);
        utcDueDate = cursor.isNull(3) ? dueDate : cursor.getLong(3);
        complete = cursor.getInt(4) != 0;
        importance = cursor.getInt(5);
        priority = importance;
        deleted = cursor.getInt(6) != 0;
        color = 0xFF3E91FF;
    }

    /** A task in the recycle bin cannot be ticked off. */
    public boolean isCheckable() {
        return !deleted;
    }

    public boolean isEditable() {
        return isCheckable();
    }
}
