package com.bumptech.glide;

import android.content.Context;

import appsearch.AppSearchSource;
import appsearch.WeatherDataDocument;
import date.DateItem;
import daterange.DateRange;
import flags.LayoutFlags;
import time.ZonedTime;

/**
 * App helpers kept under this short name: week pages (the weeks from the week of 1902-01-01 on,
 * each starting on the first day of the week), Glide requests, an alert's screen and the weather document.
 */
public final class c_2 {
    private c_2() {
    }

    /** Glide's image requests for an activity ({@link Glide#with(android.app.Activity)}: the application's). */
    public static RequestManager getGlideRequests(android.app.Activity activity) {
        return Glide.with(activity);
    }

    private static int firstWeekStart(int firstDayOfWeek) {
        ZonedTime first = ZonedTime.forTimeZone(null);
        first.setDate(DateRange.minYear, 0, 1);
        return LayoutFlags.getFirstWeekStart(first, firstDayOfWeek).getJulianDay();
    }

    /** The page of the week that holds time. */
    public static int getWeekPage(DateItem time, int firstDayOfWeek) {
        int julianDay = time.getJulianDay();
        return (julianDay - firstWeekStart(firstDayOfWeek)) / 7;
    }

    /** The day of page index that falls on the weekday of selectedTime (the first day without one). */
    public static ZonedTime getWeekPageDay(DateItem selectedTime, int index, int firstDayOfWeek) {
        int offset = 0;
        if (selectedTime != null) {
            offset = Math.floorMod(selectedTime.getJulianDay() - firstWeekStart(firstDayOfWeek), 7);
        }
        ZonedTime day = ZonedTime.ofJulianDay(firstWeekStart(firstDayOfWeek) + index * 7 + offset, null);
        DateRange.clamp(day);
        return day;
    }

    /** Number of week pages up to the end of DateRange.maxYear. */
    public static int weekCount(int firstDayOfWeek) {
        ZonedTime last = ZonedTime.forTimeZone(null);
        last.setDate(DateRange.maxYear, 11, 31);
        return getWeekPage(last, firstDayOfWeek) + 1;
    }

    /**
     * The screen an alert opens: the event's detail at its occurrence, or the task (the tasks provider's
     * item) for a task alert.
     */
    public static android.content.Intent getAlertIntent(android.content.Context context, boolean isEvent, long id, long begin, long end) {
        if (!isEvent) {
            return new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("content://com.android.calendar/syncTasks/" + id))
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.content.ContentUris.withAppendedId(android.provider.CalendarContract.Events.CONTENT_URI, id))
                .setClassName(context, "com.samsung.android.app.calendar.activity.DetailActivity")
                .putExtra("extra_event_id", id)
                .putExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME, end)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The weather app's data document in AppSearch, or null when there is none. */
    public static WeatherDataDocument readWeatherDocument(Context context) {
        return AppSearchSource.INSTANCE.readDocument(context);
    }
}
