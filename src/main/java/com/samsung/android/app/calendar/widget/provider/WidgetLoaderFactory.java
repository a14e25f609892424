/*
 * Builds the JSON a WidgetLoader returns for the home-mode calendar. It finds the first day of the
 * week that lies startWeek weeks from now, loads the event instances of the whole span through
 * MonthEventLoader, and then lists each day with the events that cover it. create only captures
 * the application context and the week bounds; the work runs in the lambda it hands to
 * WidgetLoader.
 */
package com.samsung.android.app.calendar.widget.provider;

import android.content.Context;

import com.android.calendar.CalendarUtils;
import com.samsung.android.app.common.ui.widget.WidgetLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import models.EventItem;
import month.MonthEventLoader;
import time.ZonedTime;

/**
 * Loaders of the home-mode calendar: the weeks startWeek to endWeek counted from this week (0 is this week),
 * each day with its event instances, as JSON.
 */
public final class WidgetLoaderFactory {
    private WidgetLoaderFactory() {
    }

    public static WidgetLoader create(Context context, int startWeek, int endWeek) {
        Context appContext = context.getApplicationContext();
        return new WidgetLoader(() -> buildCalendarInfo(appContext, startWeek, endWeek));
    }

    static String buildCalendarInfo(Context context, int startWeek, int endWeek) {
        ZonedTime day = ZonedTime.now();
        day.addDays(startWeek * 7);
        // CalendarUtils counts 0 = Sunday, 1 = Monday, 6 = Saturday; ZonedTime 1 = Sunday.
        int firstDay = CalendarUtils.getFirstDayOfWeek(context) + 1;
        // Steps back to the week's first day. For example, with firstDay 2 (Monday) and a Thursday
        // (5), (5 - 2 + 7) % 7 = 3 days back.
        day.addDays(-((day.dayOfWeek() - firstDay + 7) % 7));
        int startJulian = day.getJulianDay();
        // The span covers endWeek - startWeek + 1 whole weeks; weeks 0 to 1 give 14 days, from
        // startJulian to startJulian + 13.
        int endJulian = startJulian + (endWeek - startWeek + 1) * 7 - 1;
        List<EventItem> events = new MonthEventLoader(context).load(startJulian, endJulian);
        try {
            JSONObject info = new JSONObject();
            info.put("startweek", startWeek);
            info.put("endweek", endWeek);
            info.put("today", ZonedTime.now().toString());
            JSONArray days = new JSONArray();
            for (int julian = startJulian; julian <= endJulian; julian++) {
                JSONObject dayInfo = new JSONObject();
                dayInfo.put("date", ZonedTime.ofJulianDay(julian, null).toString());
                JSONArray dayEvents = new JSONArray();
                for (EventItem event : events) {
                    // An event is listed on every day from its startDay to its endDay inclusive,
                    // so a multi-day event repeats under each of those days.
                    if (event.startDay <= julian && julian <= event.endDay) {
                        dayEvents.put(new JSONObject()
                                .put("title", event.title == null ? "" : event.title)
                                .put("allday", event.allDay)
                                .put("begin", event.begin)
                                .put("end", event.end)
                                .put("color", event.color));
                    }
                }
                dayInfo.put("events", dayEvents);
                days.put(dayInfo);
            }
            info.put("days", days);
            return info.toString();
        } catch (JSONException e) {
            // A JSON failure yields an empty string rather than partial data.
            return "";
        }
    }
}
