package com.android.calendar.widget.common;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import qs.Logger;

/** Sends the app's own actions (widgets and other components listen to them). */
public final class WidgetIntentLauncher {
    private WidgetIntentLauncher() {
    }

    /** Broadcasts the action to the app's own receivers only. */
    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public static void broadcastAction(Context context, String action) {
        sendBroadcast(context, action);
    }

    public static void sendAction(Context context, String action) {
        sendBroadcast(context, action);
    }

    public static void sendBroadcastAction(Context context, String action) {
        sendBroadcast(context, action);
    }

    /** Opens the app on today. */
    public static void launchCalendar(Context context) {
        launchCalendar(context, System.currentTimeMillis(), false, 0, false);
    }

    /**
     * Opens an event's detail at the occurrence the widget row named, with the launch flags given;
     * {@code from} names the surface it was tapped on, for the log.
     */
    public static void launchEvent(Context context, com.android.calendar.CalendarEvent event, int flags, int from) {
        Logger.info("WidgetIntentLauncher", "event " + event.eventId + " from surface " + from);
        start(context, new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                event.eventId)).setPackage(context.getPackageName()).setFlags(flags)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endTime));
    }

    /** Opens a task of the provider's task table with the launch flags given ({@code from}: as launchEvent). */
    public static void launchTask(Context context, long taskId, int flags, int from) {
        Logger.info("WidgetIntentLauncher", "task " + taskId + " from surface " + from);
        start(context, new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(WidgetData.TASKS_URI, taskId))
                .setPackage(context.getPackageName()).setFlags(flags));
    }

    /** A tap on a list with no items: opens the app on the day of {@code millis} (now when negative). */
    public static PendingIntent createEmptyViewIntent(Context context, long millis) {
        long time = millis < 0 ? System.currentTimeMillis() : millis;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + time))
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** A broadcast of the action to the app's own receivers, as a widget button sends it. */
    public static PendingIntent createActionIntent(Context context, String action) {
        return PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens the app on the day of {@code time} (the view of {@code viewType} is the app's choice); with
     * {@code newItem} the editor of a new item starting then instead.
     */
    public static void launchCalendar(Context context, long time, boolean fromTask, int viewType, boolean newItem) {
        Intent intent;
        if (newItem) {
            intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, time)
                    .putExtra("is_task", fromTask);
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("content://com.android.calendar/time/" + time));
        }
        start(context, intent.setPackage(context.getPackageName()));
    }

    /** Opens the app's task list. */
    public static void launchTaskView(Context context) {
        launchCalendar(context, System.currentTimeMillis(), true, 2, false);
    }

    /** Opens a task of the provider's task table. */
    public static void openTask(Context context, long taskId) {
        start(context, new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(WidgetData.TASKS_URI, taskId))
                .setPackage(context.getPackageName()));
    }

    /** Opens the settings screen of an old widget kind (1 list, 2 task). */
    public static void launchSettings(Context context, int widgetType) {
        start(context, new Intent().setClassName(context.getPackageName(),
                "com.android.calendar.widget.configuration.ListSettingActivity")
                .putExtra("widget_type", widgetType));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.info("WidgetIntentLauncher", "nothing opens " + intent);
        }
    }

    /**
     * A widget broadcast of the action naming the widget, to the app's own receivers (an implicit
     * broadcast reaches no receiver the manifest declares).
     */
    public static Intent createUpdateIntent(String action, int appWidgetId) {
        return new Intent(action).setPackage("com.samsung.android.calendar")
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    }

    /**
     * Opens the app's event picker for a widget (of kind {@code widgetType}) from {@code time} on;
     * its answer comes back under {@code requestCode}; {@code single}: one item only. False when no
     * picker could be opened.
     */
    public static boolean startEventPicker(android.app.Activity activity, CalendarHelper.WidgetTime time, boolean tasks,
            int widgetType, boolean single, int appWidgetId, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setPackage(activity.getPackageName())
                .setType("vnd.android.cursor.item/event")
                .putExtra("beginTime", time.toMillis())
                .putExtra("choice_limit", single ? 1 : 0)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.info("WidgetIntentLauncher", "no event picker");
            return false;
        }
    }

    /**
     * Opens the countdown widget's event and task picker for the widget; from a settings screen
     * ({@code fromSettings}) it hands the widget id back instead of registering the widget.
     */
    public static Intent createPickIntent(Context context, int appWidgetId, boolean fromSettings) {
        return new Intent().setClassName(context.getPackageName(),
                        "com.android.calendar.widget.configuration.CountdownPickActivity")
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra("launch_from_settings", fromSettings);
    }

    /** A widget of the kind has been configured: it is registered among the placed widgets. */
    public static void onWidgetConfigured(Context context, int widgetType, int appWidgetId) {
        widgetregistry.WidgetRegistry.saveWidgetIds(context, new int[] {appWidgetId}, widgetType);
    }
}
