package com.android.calendar.widget.common;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.samsung.android.calendar.R;

/** Builds the old list and task widgets' frame (header, list, permission notice) and row details. */
public final class PaintFlagUtils {
    private PaintFlagUtils() {
    }

    /**
     * The widget's frame: a header with its label and buttons over a list whose rows the given
     * {@code RemoteViewsService} gives; a row's click fills in {@code selectIntent}.
     */
    public static RemoteViews createListViews(Context context, PendingIntent selectIntent, Class<?> service,
            int appWidgetId, boolean isDarkTheme, boolean isTask) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list_task_view);
        Intent adapter = new Intent(context, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // one adapter per widget: the data URI tells the intents apart
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.events_list, adapter);
        views.setEmptyView(R.id.events_list, R.id.widget_list_empty);
        views.setPendingIntentTemplate(R.id.events_list, selectIntent);
        if (isTask) {
            views.setTextViewText(R.id.widget_list_task_label, context.getString(R.string.task_view));
        }
        views.setTextColor(R.id.widget_list_task_label, ContextCompat.getColor(context,
                isDarkTheme ? R.color.widget_dark_title_text_color : R.color.widget_light_title_text_color));
        return views;
    }

    /** The header's new-item button; a task widget's settings button and label (opening the tasks). */
    public static void setHeaderActions(Context context, RemoteViews views, PendingIntent newItemIntent,
            Bundle options, boolean isTask, boolean isDarkTheme) {
        views.setOnClickPendingIntent(R.id.new_event_task, newItemIntent);
        if (isTask) {
            views.setOnClickPendingIntent(R.id.list_widget_setting, WidgetIntentLauncher.createActionIntent(context,
                    "com.samsung.android.calendar.ACTION_TASK_SETTING"));
            views.setOnClickPendingIntent(R.id.widget_list_task_label_container, WidgetIntentLauncher.createActionIntent(context,
                    "com.samsung.android.calendar.ACTION_LAUNCH_TASK"));
        }
        int tint = ContextCompat.getColor(context,
                isDarkTheme ? R.color.widget_dark_title_text_color : R.color.widget_light_title_text_color);
        views.setInt(R.id.new_event_task, "setColorFilter", tint);
        views.setInt(R.id.list_widget_setting, "setColorFilter", tint);
    }

    /** Without the calendar permissions the widget only asks for them. */
    public static RemoteViews createPermissionViews(Context context, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_permission);
        views.setTextViewText(R.id.widget_permission_text, context.getString(R.string.widget_permission_needed));
        return views;
    }

    public static int getCheckboxResource(boolean isChecked) {
        return isChecked ? R.drawable.widget_task_checkbox_on : R.drawable.widget_task_checkbox_off;
    }

    public static int getCheckboxResId(boolean isChecked) {
        return getCheckboxResource(isChecked);
    }

    /** A done task's title is struck through. */
    public static int getPaintFlags(boolean isChecked) {
        return isChecked ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG;
    }

    /** The high-importance mark (importance 2) shows beside the title. */
    public static void setImportance(RemoteViews views, int importance, Resources resources) {
        views.setViewVisibility(R.id.widget_priority, importance == 2 ? View.VISIBLE : View.GONE);
    }

    /** The size, in pixels, a widget is drawn at. */
    public static final class SizeParams {
        public final int width;
        public final int height;

        public SizeParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static void setPriorityIcon(RemoteViews views, int priority, Resources resources) {
        setImportance(views, priority, resources);
    }
}
