/*
 * Drives the task home-screen widget: it receives system and app broadcasts and redraws each
 * placed instance. Each instance gets a header, a list bound to TaskWidgetService's factory and a
 * background tint, or a permission layout when calendar permissions are missing. Broadcast
 * handling runs on WidgetExecutor; when no instance is placed, the shared widget service is
 * stopped instead. Row and checkbox taps come back as the select broadcast from
 * createSelectIntent, with extras the factory fills in per row. A checkbox tap records the task id
 * and the time in static fields that the factory reads, both when drawing checkboxes and when
 * deciding whether to reload.
 */
package com.android.calendar.widget.task;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import android.widget.RemoteViews;

import com.android.calendar.AppConfig;
import qs.Logger;
import com.android.calendar.base.util.AppNameProvider;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.PaintFlagUtils;
import com.android.calendar.widget.common.WidgetExecutor;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.android.calendar.widget.common.WidgetService;
import com.samsung.android.calendar.R;

import java.util.ArrayList;

public class TaskWidgetProvider extends AppWidgetProvider {
    /**
     * Analytics detail sent for a checkbox toggle: checkedValue when the tapped task was shown
     * complete before the tap, uncheckedValue otherwise.
     */
    protected static final String uncheckedValue = "1";
    protected static final String checkedValue = "2";

    /**
     * Ids of tasks toggled from the widget since the last finished list load. The factory passes
     * them to CalendarHelper.isTaskChecked when drawing checkboxes and clears them in
     * onLoadFinished.
     */
    protected static ArrayList<Long> recentlyToggledTaskIds = new ArrayList<Long>();
    /**
     * Wall-clock time of the last checkbox toggle, 0 until one happens. The factory ignores
     * PROVIDER_CHANGED broadcasts that arrive less than 2000 ms after it.
     */
    protected static long lastChangeTimeMillis = 0;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The first placed instance starts the shared widget service.
        context.startService(new Intent(context, WidgetService.class));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base class dispatches the standard widget actions to onUpdate, onEnabled, onDisabled
        // and the other callbacks before the custom handling below.
        super.onReceive(context, intent);
        // With no placed instance there is nothing to draw, so the service is stopped and the
        // intent is otherwise ignored.
        if(!hasWidgetInstances(context)) {
            CalendarHelper.stopWidgetService(context);
        } else {
            // The work runs on WidgetExecutor instead of the calling thread. The service is
            // started again on every broadcast so it keeps running while instances exist.
            WidgetExecutor.getInstance().execute(() -> {
                String action = intent.getAction();
                Logger.info("TaskWidgetProvider", "onReceive : action = " + action);
                context.startService(new Intent(context, WidgetService.class));
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                // An options change only rebuilds the views. Passing false skips notifying the
                // list, so its rows are not re-queried.
                if ("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS".equals(action)) {
                    updateWidgets(context, widgetManager,
                            widgetManager.getAppWidgetIds(getComponentName(context)), false);
                } else if ("android.intent.action.TIME_SET".equals(action)
                        || "android.intent.action.TIMEZONE_CHANGED".equals(action)
                        || "android.intent.action.DATE_CHANGED".equals(action)
                        || "android.intent.action.LOCALE_CHANGED".equals(action)
                        || "android.appwidget.action.APPWIDGET_UPDATE".equals(action)
                        || "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED".equals(action)
                        || "com.samsung.android.calendar.ACTION_CONFIGURATION_CHANGED".equals(action)) {
                    // Time, date, locale, permission and configuration changes rebuild each
                    // instance and also make its list re-query its rows.
                    updateWidgets(context, widgetManager,
                            widgetManager.getAppWidgetIds(getComponentName(context)), true);
                } else if ("com.sec.android.intent.CHANGE_SHARE".equals(action)
                        || "com.samsung.android.intent.action.RESPONSE_RESTORE_CALENDAR_SETTING".equals(action)
                        || "com.sec.android.intent.action.WALLPAPER_CHANGED".equals(action)
                        || "com.samsung.android.calendar.ACTION_TASK_SETTING_CHANGED".equals(action)) {
                    // The style depends on the settings, so reload it before redrawing.
                    TaskWidgetService.loadWidgetStyle(context);
                    updateWidgets(context, widgetManager,
                            widgetManager.getAppWidgetIds(getComponentName(context)), true);
                } else if ("com.samsung.android.calendar.ACTION_TASK_WIDGET_SELECT".equals(action)) {
                    // A select broadcast without a task id (the default 0) opens the calendar at
                    // the selected time instead of a task.
                    long taskId = intent.getLongExtra("com.samsung.android.calendar.EXTRA_TASK_ID", 0L);
                    if (taskId == 0L) {
                        WidgetIntentLauncher.launchCalendar(context, CalendarHelper.getSelectedTime(context),
                                true, 2, false);
                    } else {
                        // This is the state recorded in the fill-in intent when the row was built.
                        // It defaults to true when the extra is absent.
                        boolean isComplete = intent.getBooleanExtra(
                                "com.samsung.android.calendar.EXTRA_TASK_COMPLETE", true);
                        // Only the checkbox fill-in sets EXTRA_IS_CHECKBOX to true. A row tap
                        // therefore opens the task and logs an analytics event carrying its due
                        // date.
                        if (!intent.getBooleanExtra("com.samsung.android.calendar.EXTRA_IS_CHECKBOX", false)) {
                            WidgetIntentLauncher.openTask(context, taskId);
                            AnalyticsTracker.sendTaskEvent(context, "043", "1431",
                                    intent.getLongExtra("com.samsung.android.calendar.EXTRA_UTC_DUE_DATE", 0L),
                                    isComplete);
                        } else {
                            updateTaskCheckbox(context, widgetManager, taskId, isComplete);
                        }
                    }
                } else if (action.equals("com.samsung.android.calendar.ACTION_LAUNCH_TASK")) {
                    WidgetIntentLauncher.launchTaskView(context);
                } else if (action.equals("com.samsung.android.calendar.ACTION_NEW_TASK")) {
                    WidgetIntentLauncher.launchCalendar(context, CalendarHelper.getSelectedTime(context),
                            true, 2, true);
                } else if (action.equals("com.samsung.android.calendar.ACTION_TASK_SETTING")) {
                    WidgetIntentLauncher.launchSettings(context, 2);
                }
            });
        }
    }

    /**
     * The id is recorded before anything is posted so that the redraw at 150 ms already sees it
     * when isTaskChecked is called. The inverse of the shown state is stored. Example: a task
     * shown complete (isChecked true) is saved as not complete and logged with checkedValue. The
     * broadcast follows at 400 ms; both delays run on the main looper.
     */
    private void updateTaskCheckbox(Context context, AppWidgetManager widgetManager, long
            taskId, boolean isChecked){
        recentlyToggledTaskIds.add(taskId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> updateWidgets(context, widgetManager,
                widgetManager.getAppWidgetIds(getComponentName(context)), true), 150);

        // Store the new state, then announce the toggle a little later.
        AppConfig.setTaskCompleted(context, !isChecked, taskId);
        handler.postDelayed(() -> WidgetIntentLauncher.sendBroadcast(context,
                "com.samsung.android.calendar.ACTION_TASK_WIDGET_CHECKBOX_SELECTED"), 400);
        // The factory reads this to drop PROVIDER_CHANGED broadcasts for the next two seconds.
        lastChangeTimeMillis = System.currentTimeMillis();
        AnalyticsTracker.sendEvent("043", "1432", isChecked ? checkedValue: uncheckedValue);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Logger.info("TaskWidgetProvider","onDisabled");
        // Removing the last instance also stops the shared widget service.
        CalendarHelper.stopWidgetService(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Standard update requests always rebuild the views and refresh the list data.
        updateWidgets(context, appWidgetManager, appWidgetIds, true);
    }

    public static ComponentName getComponentName(Context context) {
        // Identifies this provider to AppWidgetManager, which looks up the ids of all placed
        // instances with it.
        return new ComponentName(context, TaskWidgetProvider.class);
    }

    /**
     * Updates the given {@link TaskWidgetProvider} appWidgetIds.
     *
     * @param context context.
     * @param appWidgetManager The appWidgetManager.
     * @param appWidgetIds The required appWidgetIds
     * @param refreshList boolean to update data with the latest one.
     */
    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[]
            appWidgetIds, boolean refreshList) {
        // Each id gets a new RemoteViews built from the current preferences. Without calendar
        // permission it gets the permission layout instead, with no list refresh or tint.
        for (int appWidgetId : appWidgetIds) {
            boolean hasPermission = PermissionUtils.hasPermission(context, PermissionConstants.Groups
                    .CalendarPermissionGroup.PERMISSIONS);
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            RemoteViews view;
            if(hasPermission) {
                // These preference keys are not per widget id, so every instance shares one theme
                // and one transparency.
                int transparent = AppConfig.getIntPreference(context,
                        "preferences_task_widget_transparent", 0);
                int theme = AppConfig.getIntPreference(context, "preferences_task_widget_theme", 0);
                boolean isDarkTheme = CalendarHelper.isDarkTheme(context,theme, transparent);
                // Rows set only fill-in intents, so the select PendingIntent passed here supplies
                // the broadcast they complete.
                view = PaintFlagUtils.createListViews(context, createSelectPendingIntent(context),
                        TaskWidgetService.class, appWidgetId, isDarkTheme, true);
                String titleDescription = getWidgetTitle(context);
                view.setContentDescription(R.id.widget_list_task_label_container, titleDescription);
                view.setContentDescription(R.id.new_event_task, context.getString(R.string.create_task));
                PaintFlagUtils.setHeaderActions(context, view,
                        WidgetIntentLauncher.createActionIntent(context,
                                "com.samsung.android.calendar.ACTION_NEW_TASK"),
                        options, true, isDarkTheme);

                // Refresh the widget data.
                if(refreshList) {
                    // This makes the host re-query the factory's count and rows.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.events_list);
                }
                applyBackgroundTint(context, view, theme, transparent);
            } else {
                view = PaintFlagUtils.createPermissionViews(context, options);
            }
            //Instruct the App Widget Manager to update the widget.
            appWidgetManager.updateAppWidget(appWidgetId, view);
        }
    }

    private PendingIntent createSelectPendingIntent(Context context) {
        // FLAG_MUTABLE from Android S on lets the host merge each row's fill-in extras into this
        // template. Request code 0 gives every instance the same PendingIntent.
        return PendingIntent.getBroadcast(context, 0, createSelectIntent(context),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    protected static Intent createSelectIntent(Context context) {
        // The factory also builds every row and checkbox fill-in from this intent, so both sides
        // agree on the action and the target.
        Intent intent = new Intent(context, TaskWidgetProvider.class);
        intent.setAction("com.samsung.android.calendar.ACTION_TASK_WIDGET_SELECT");
        return intent;
    }

    private void applyBackgroundTint(Context context, RemoteViews view, int theme, int
            transparent) {
        // Theme 1 gets the dark background color; any other theme value gets the light one.
        view.setInt(R.id.list_widget_background, "setColorFilter", theme == 1 ?
                ContextCompat.getColor(context, R.color.widget_dark_bg_color) :
                ContextCompat.getColor(context, R.color.widget_light_bg_color));
        //convert the transparency to image alpha
        view.setInt(R.id.list_widget_background, "setImageAlpha", 255 - transparent);
    }

    private static String getWidgetTitle(Context context) {
        // Spoken title for the header: the app label, the separator and the task view label.
        return context.getString(R.string.app_label) +
                AppNameProvider.getSeparator() +
                context.getString(R.string.task_view);
    }

    public static boolean hasWidgetInstances(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // True while CalendarHelper finds at least one placed instance of this provider.
        return CalendarHelper.hasWidgetInstances(widgetManager, getComponentName(context));
    }

    public static long getWidgetFlags(Context context) {
        // The result is 4 when an instance is placed and 0 otherwise; no other bit is set.
        long params = 0;
        params |= hasWidgetInstances(context) ? 4 : 0;

        return params;
    }
}
