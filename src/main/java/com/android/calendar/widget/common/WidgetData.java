package com.android.calendar.widget.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.calendar.CalendarEvent;
import com.android.calendar.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows an old list or task widget shows: day labels and items, in order. {@link #items} holds
 * one entry per row, naming a day label (type 0), an event (1) or a task (2) by its index in
 * {@link #dayLabels}, {@link #events} or {@link #tasks}.
 */
public abstract class WidgetData {
    /** The calendar provider's task table (the maker's provider keeps tasks beside events). */
    public static final Uri TASKS_URI = Uri.parse("content://com.android.calendar/syncTasks");

    public static class ListItem {
        public final int type;
        public final int index;

        public ListItem(int type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    public static class DayLabel {
        public final String label;
        public final String text;
        public final long millis;

        public DayLabel(String label, long millis) {
            this.label = label;
            this.text = label;
            this.millis = millis;
        }
    }

    /** A provider query: URI, columns, selection and its arguments. */
    public static class Query {
        public final Uri uri;
        public final String[] projection;
        public final String selection;
        public final String[] selectionArgs;

        public Query(Uri uri, String[] projection, String selection, String[] selectionArgs) {
            this.uri = uri;
            this.projection = projection;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }

    protected final Context context;
    public final List<ListItem> items = new ArrayList<>();
    public final List<DayLabel> dayLabels = new ArrayList<>();
    public final List<CalendarEvent> events = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();

    protected WidgetData(Context context) {
        this.context = context;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** The task table. */
    public Uri getUri(Context context) {
        return TASKS_URI;
    }

    public String[] getProjection(Context context) {
        return Task.PROJECTION;
    }

    /** The events to list, or null for a widget without events. */
    public abstract Query getEventQuery(Context context);

    /** The tasks to list, or null for a widget without tasks. */
    public abstract Query getTaskQuery(Context context);

    /** Fills the rows from the loaded cursors (either may be null). */
    public abstract void fill(Cursor events, Cursor tasks);
}
