/*
 * Builds the list widget's rows from two cursors: event instances in visible calendars from now to
 * two weeks ahead, and open, undeleted tasks that have a due date. fill clears the inherited
 * lists, then adds a day-label item before each run of rows that share a day. Each row's index
 * points into dayLabels, events or tasks. A label is added only when the day differs from the
 * previous row's, so each day gets a single label only if the cursor returns its rows together.
 */
package com.android.calendar.widget.list;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.calendar.CalendarEvent;
import com.android.calendar.task.Task;
import com.android.calendar.widget.common.WidgetData;

import java.util.TimeZone;

/**
 * The old list widget's rows: the events of the visible calendars over the next two weeks, each
 * day under a label, then the open tasks with a due date, under their due days.
 */
public class ListWidgetData extends WidgetData {
    /**
     * 14 × 86,400,000 ms = 1,209,600,000 ms.
     */
    private static final long TWO_WEEKS = 14 * DateUtils.DAY_IN_MILLIS;

    public ListWidgetData(Context context) {
        super(context);
    }

    @Override
    public Query getEventQuery(Context context) {
        long now = System.currentTimeMillis();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the window's begin and end as appended millisecond path
        // segments.
        ContentUris.appendId(builder, now);
        ContentUris.appendId(builder, now + TWO_WEEKS);
        return new Query(builder.build(), CalendarEvent.PROJECTION, "visible=?", new String[] {"1"});
    }

    @Override
    public Query getTaskQuery(Context context) {
        // The arguments bind deleted=0 and complete=0, and tasks with no due date are left out.
        return new Query(getUri(context), getProjection(context), "deleted=? AND complete=? AND due_date IS NOT NULL",
                new String[] {"0", "0"});
    }

    @Override
    public void fill(Cursor eventCursor, Cursor taskCursor) {
        items.clear();
        dayLabels.clear();
        events.clear();
        tasks.clear();
        long gmtoff = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        // MIN_VALUE matches no day, so the first event always gets a label.
        int lastDay = Integer.MIN_VALUE;
        while (eventCursor != null && eventCursor.moveToNext()) {
            CalendarEvent event = new CalendarEvent(eventCursor);
            if (event.startDay != lastDay) {
                // All-day events are labelled with FORMAT_UTC, and timed events in local time.
                addLabel(event.begin, event.allDay);
                lastDay = event.startDay;
            }
            events.add(event);
            items.add(new ListItem(1, events.size() - 1));
        }
        // Resetting the day means the task block opens with its own label, even when its first due
        // day equals the last event's day.
        lastDay = Integer.MIN_VALUE;
        while (taskCursor != null && taskCursor.moveToNext()) {
            Task task = new Task(taskCursor);
            // The due day is taken as a UTC Julian day, matching the UTC label added just below.
            int day = Time.getJulianDay(task.utcDueDate, 0);
            if (day != lastDay) {
                addLabel(task.utcDueDate, true);
                lastDay = day;
            }
            tasks.add(task);
            items.add(new ListItem(2, tasks.size() - 1));
        }
    }

    private void addLabel(long millis, boolean utc) {
        // The label shows the weekday and date, and is formatted in UTC when utc is true.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | (utc ? DateUtils.FORMAT_UTC : 0);
        dayLabels.add(new DayLabel(DateUtils.formatDateTime(context, millis, flags), millis));
        // The label's item points at the label just added, the last entry in dayLabels.
        items.add(new ListItem(0, dayLabels.size() - 1));
    }
}
