package com.android.calendar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import qs.Logger;
import com.android.calendar.widget.common.WidgetData;

/**
 * App-wide switches of the old surfaces: the device's feature bits ({@link Feature#getFeatureFlag})
 * and which kinds of listed items open in the app they come from rather than in the calendar.
 */
public final class AppSettings {
    /** The subscription calendar app is there: its items (any kind but 0) open in it. */
    public static final int FEATURE_OPEN_CALENDAR = 1;
    /** Item kind of a task that another app lists among the events. */
    public static final int KIND_TASK = 10;

    public static int featureFlag;
    /** Tasks of another app are listed as items of {@link #KIND_TASK}; no app here lists them. */
    public static boolean isKindOfTaskEnabled;

    private AppSettings() {
    }

    /** An item of that kind opens through the action it carries (kind 0 is a calendar event). */
    public static boolean isSupportedKind(int kindOfItem) {
        return kindOfItem != 0 && (featureFlag & FEATURE_OPEN_CALENDAR) != 0;
    }

    /** Opens an item in the app it comes from, by the action it carries. */
    public static void openEvent(Context context, String action, String title, long eventId) {
        if (TextUtils.isEmpty(action)) {
            Logger.warn("AppSettings", "no action opens item " + eventId);
            return;
        }
        start(context, new Intent(action).putExtra("title", title).putExtra("event_id", eventId));
    }

    /** Opens a task listed by another app ({@link #KIND_TASK}): the task of that id in the task table. */
    public static void openByKind(Context context, String sourceId, long calendarId) {
        if (TextUtils.isEmpty(sourceId)) {
            Logger.warn("AppSettings", "no task id in calendar " + calendarId);
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, WidgetData.TASKS_URI.buildUpon().appendPath(sourceId).build())
                .putExtra("calendar_id", calendarId));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.warn("AppSettings", "nothing opens " + intent);
        }
    }
}
