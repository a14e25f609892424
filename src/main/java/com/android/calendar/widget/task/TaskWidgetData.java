/*
 * Builds the task widget's rows from the task cursor alone: events stays empty. fill clears the
 * four shared lists and walks the cursor, adding each task to tasks with a kind 2 row holding its
 * index. Before it, a kind 0 row pointing into dayLabels is added whenever the due day changes.
 */
package com.android.calendar.widget.task;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.calendar.task.Task;
import com.android.calendar.widget.common.WidgetData;
import com.samsung.android.calendar.R;

/**
 * The task widget's rows: the tasks in the order the query gives, each run of tasks due on the
 * same day under a label with that day ("No due date" for tasks without one).
 */
public class TaskWidgetData extends WidgetData {

    public TaskWidgetData(Context context) {
        super(context);
    }

    @Override
    public Query getEventQuery(Context context) {
        return null;
    }

    @Override
    public Query getTaskQuery(Context context) {
        // Keeps only rows whose deleted column is 0.
        return new Query(getUri(context), getProjection(context), "deleted=?", new String[] {"0"});
    }

    @Override
    public void fill(Cursor eventCursor, Cursor taskCursor) {
        items.clear();
        dayLabels.clear();
        events.clear();
        tasks.clear();
        if (taskCursor == null) {
            return;
        }
        // No real day equals MIN_VALUE, so the first task always opens a label.
        int lastDay = Integer.MIN_VALUE;
        while (taskCursor.moveToNext()) {
            Task task = new Task(taskCursor);
            // A due date of 0 means none and becomes -1; other dates take their Julian day at
            // offset 0, matching the UTC label.
            int day = task.utcDueDate == 0 ? -1 : Time.getJulianDay(task.utcDueDate, 0);
            // Only consecutive tasks share a label: a day that returns after another day gets a
            // second label.
            if (day != lastDay) {
                String label = day == -1 ? context.getString(R.string.widget_task_no_due_date)
                        : DateUtils.formatDateTime(context, task.utcDueDate,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_UTC);
                dayLabels.add(new DayLabel(label, task.utcDueDate));
                items.add(new ListItem(0, dayLabels.size() - 1));
                lastDay = day;
            }
            tasks.add(task);
            items.add(new ListItem(2, tasks.size() - 1));
        }
    }
}
