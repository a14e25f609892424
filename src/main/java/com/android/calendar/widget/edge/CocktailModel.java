package com.android.calendar.widget.edge;

import android.content.Context;
import android.database.Cursor;

import com.android.calendar.CalendarEvent;
import com.android.calendar.task.Task;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The edge panel's rows for today: the all-day events and the tasks in one block under an "All day"
 * label, then the timed events. {@link #entries} holds one entry per row, naming an event (type 0),
 * a task (1) or a label (2) by its index in {@link #events}, {@link #tasks} or {@link #typeLabels}.
 */
public class CocktailModel {
    public static final class ModelEntry {
        public final int type;
        public final int index;

        ModelEntry(int type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    public static final class TypeLabel {
        public final String label;

        TypeLabel(String label) {
            this.label = label;
        }
    }

    public final List<CalendarEvent> events = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    public final List<TypeLabel> typeLabels = new ArrayList<>();
    public final List<ModelEntry> entries = new ArrayList<>();

    public CocktailModel(Context context) {
    }

    /**
     * Reads the rows (either cursor may be null). The first timed event that has not ended yet is
     * the one the panel shows expanded (EdgeService.sLastBeginTime, 0 when there is none) and
     * scrolls to (EdgeService.sPendingCount: the rows above it).
     */
    public void load(Context context, Cursor eventCursor, Cursor taskCursor) {
        List<CalendarEvent> timed = new ArrayList<>();
        List<CalendarEvent> allDay = new ArrayList<>();
        while (eventCursor != null && eventCursor.moveToNext()) {
            CalendarEvent event = new CalendarEvent(eventCursor);
            (event.allDay ? allDay : timed).add(event);
        }
        while (taskCursor != null && taskCursor.moveToNext()) {
            tasks.add(new Task(taskCursor));
        }
        if (!allDay.isEmpty() || !tasks.isEmpty()) {
            typeLabels.add(new TypeLabel(context.getString(R.string.all_day)));
            entries.add(new ModelEntry(2, 0));
        }
        for (CalendarEvent event : allDay) {
            events.add(event);
            entries.add(new ModelEntry(0, events.size() - 1));
        }
        for (int i = 0; i < tasks.size(); i++) {
            entries.add(new ModelEntry(1, i));
        }
        long now = System.currentTimeMillis();
        long nextBegin = 0;
        int rowsAbove = 0;
        for (CalendarEvent event : timed) {
            if (nextBegin == 0 && event.end > now) {
                nextBegin = event.begin;
                rowsAbove = entries.size();
            }
            events.add(event);
            entries.add(new ModelEntry(0, events.size() - 1));
        }
        EdgeService.sLastBeginTime = nextBegin;
        EdgeService.sPendingCount = rowsAbove;
    }
}
