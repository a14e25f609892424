package com.android.calendar.widget.countdown.data;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.PaintFlagUtils;
import com.android.calendar.widget.common.WidgetIntentLauncher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Loads what a countdown widget counts down to from the calendar provider. */
public final class CountdownDataHelper {
    /** The provider's task table (the maker's calendar provider keeps tasks beside events). */
    static final Uri TASKS_URI = Uri.parse("content://com.android.calendar/syncTasks");

    private CountdownDataHelper() {
    }

    /** The widget's item; an invalid one when none was picked or it no longer exists. */
    public static CountdownData loadData(Context context, int appWidgetId) {
        return loadData(context, appWidgetId, null, new CountdownSettings(context, appWidgetId).isStartTypeChecked());
    }

    /**
     * The widget's item as the settings preview shows it (the size the preview draws at), counting a
     * passed item's day as day 1 when {@code countStartDay}; an invalid item (no start) when none was
     * picked or it no longer exists.
     */
    public static CountdownData loadData(Context context, int appWidgetId, PaintFlagUtils.SizeParams size,
            boolean countStartDay) {
        CountdownSettings settings = new CountdownSettings(context, appWidgetId);
        CountdownData data = !settings.hasItem() ? null : settings.getType() == 2
                ? loadTask(context, settings.getItemId())
                : loadEvent(context, settings.getItemId(), settings.getDueDate());
        if (data == null) {
            data = new CountdownData(null, 0, false, 0, -1);
        }
        data.setCountStartDay(countStartDay);
        return data;
    }

    /**
     * Opens the app's item picker for the widget, its answer under {@code requestCode}; false when the
     * picker can't be opened.
     */
    public static boolean launchItemPicker(Activity activity, int appWidgetId, int requestCode) {
        return WidgetIntentLauncher.startEventPicker(activity, CalendarHelper.getCurrentTime(activity), false, 4,
                true, appWidgetId, requestCode);
    }

    /** The item picked for the widget: a task or an event, by id. */
    public static void saveSelectedItem(Context context, int appWidgetId, boolean isTask, long id) {
        CountdownSettings settings = new CountdownSettings(context, appWidgetId);
        settings.setItem(isTask ? 2 : 1, id, -1);
        settings.save();
    }

    private static CountdownData loadEvent(Context context, long id, long instanceStart) {
        String[] projection = {CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART,
                CalendarContract.Events.ALL_DAY, CalendarContract.Events.DISPLAY_COLOR};
        try (Cursor c = context.getContentResolver().query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), projection, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            // The picked occurrence's start, when the picker gave one; else the series' first.
            long start = instanceStart > 0 ? instanceStart : c.getLong(1);
            return new CountdownData(c.getString(0), start, c.getInt(2) != 0, c.getInt(3), -1);
        }
    }

    private static CountdownData loadTask(Context context, long id) {
        String[] projection = {"subject", "due_date", "complete"};
        try (Cursor c = context.getContentResolver().query(
                ContentUris.withAppendedId(TASKS_URI, id), projection, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            return new CountdownData(c.getString(0), c.getLong(1), true, 0, c.getInt(2) != 0 ? 1 : 0);
        } catch (IllegalArgumentException e) {
            // a provider without a task table
            return null;
        }
    }

    /**
     * Looks off the main thread whether the widget already counts down to an item that still
     * exists, and tells the callback on the main thread.
     */
    public static class Loader {
        public interface Callback {
            void onLoaded(boolean hasItem);
        }

        private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

        private final Context context;
        private final int appWidgetId;
        private final Callback callback;

        /** The widget is the one the screen configures (its intent's widget id). */
        public Loader(Activity activity, Callback callback) {
            this.context = activity.getApplicationContext();
            this.appWidgetId = activity.getIntent().getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID,
                    android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID);
            this.callback = callback;
        }

        public void execute() {
            EXECUTOR.execute(() -> {
                CountdownData data = loadData(context, appWidgetId);
                boolean hasItem = data != null && data.isValid();
                new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(hasItem));
            });
        }
    }
}
