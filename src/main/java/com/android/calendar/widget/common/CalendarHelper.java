package com.android.calendar.widget.common;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.android.calendar.task.Task;
import com.samsung.android.calendar.R;

import java.util.List;

/** What the old widgets share: their theme, placed instances, task tick state and the widget service. */
public final class CalendarHelper {
    private static final CalendarHelper INSTANCE = new CalendarHelper();

    private CalendarHelper() {
    }

    public static CalendarHelper getInstance() {
        return INSTANCE;
    }

    /** A month widget's title: the shown month and year, as the locale writes them. */
    public static final class TitleTextBuilder {
        private final Context context;
        private final com.android.calendar.widget.month.MonthWidgetRenderer.Settings settings;

        public TitleTextBuilder(Context context, com.android.calendar.widget.month.MonthWidgetRenderer.Settings settings,
                CalendarHelper helper) {
            this.context = context;
            this.settings = settings;
        }

        public android.text.SpannableStringBuilder build() {
            long millis = settings.month.getTimeInMillis();
            return new android.text.SpannableStringBuilder(android.text.format.DateUtils.formatDateTime(context, millis,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_NO_MONTH_DAY
                            | android.text.format.DateUtils.FORMAT_SHOW_YEAR));
        }
    }

    /** The widget service runs only while widgets are placed. */
    public static void stopWidgetService(Context context) {
        context.stopService(new Intent(context, WidgetService.class));
    }

    /** The day the old widgets open the app on: now. */
    public static long getSelectedTime(Context context) {
        return System.currentTimeMillis();
    }

    /** Theme 1 is the dark theme, 0 the light one. */
    public static boolean isDarkTheme(Context context, int theme, int transparency) {
        return theme == 1;
    }

    public static boolean hasWidgetInstances(AppWidgetManager manager, ComponentName component) {
        int[] ids = manager.getAppWidgetIds(component);
        return ids != null && ids.length > 0;
    }

    /** A task ticked (or unticked) a moment ago shows its new state before the provider reloads it. */
    public static boolean isTaskChecked(Task task, List<Long> recentlyToggledTaskIds) {
        return recentlyToggledTaskIds.contains(task.id) != task.complete;
    }

    public static boolean isTaskCompleted(Task task, List<Long> recentlyToggledTaskIds) {
        return isTaskChecked(task, recentlyToggledTaskIds);
    }

    /** A done task's title is dimmed. */
    public static void applyCheckedState(Context context, RemoteViews views, boolean isChecked) {
        views.setFloat(R.id.widget_title, "setAlpha", isChecked ? 0.4f : 1f);
    }

    /** The theme a widget is drawn in (1 dark, 0 light). */
    public static int getTheme(Context context, int theme, int transparency) {
        return isDarkTheme(context, theme, transparency) ? 1 : 0;
    }

    /** Now, as the widgets' settings and pickers take it. */
    public static WidgetTime getCurrentTime(Context context) {
        return new WidgetTime(System.currentTimeMillis());
    }

    /** An id the AppWidgetManager can hand out (0 names no widget). */
    public static boolean isValidAppWidgetId(int appWidgetId) {
        return appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    /** Now, in the calendar's time zone (a new helper each time: callers move it). */
    public static com.android.calendar.core.time.CalendarProviderHelper getProviderHelper(Context context) {
        com.android.calendar.core.time.CalendarProviderHelper helper = new com.android.calendar.core.time.CalendarProviderHelper(
                com.android.calendar.CalendarUtils.getTimeZone(context, null));
        helper.setToNow();
        return helper;
    }

    /** The instances of {@code days} whole days from the helper's day on (by Julian day). */
    public static android.net.Uri buildInstancesUri(com.android.calendar.core.time.CalendarProviderHelper helper, int days) {
        int startDay = helper.getJulianDay();
        return android.provider.CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon()
                .appendPath(Integer.toString(startDay)).appendPath(Integer.toString(startDay + days - 1)).build();
    }

    /** Drops a refresh the widget had set an alarm for. */
    public static void cancelRefresh(Context context, android.app.PendingIntent refreshIntent) {
        android.app.AlarmManager alarmManager = context.getSystemService(android.app.AlarmManager.class);
        if (alarmManager != null) {
            alarmManager.cancel(refreshIntent);
        }
    }

    /** A moment in millis. */
    public static final class WidgetTime {
        private final long millis;

        public WidgetTime(long millis) {
            this.millis = millis;
        }

        public long toMillis() {
            return millis;
        }
    }
}
