package com.android.calendar.month.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import todaydata.TodayItem;
import todaydata.TodayWidgetRepository;

/**
 * Reads the shown events of the six weeks a month widget shows, from a first Julian day, and hands
 * them by day to a {@link MonthWidgetSettings}.
 */
public class MonthDataLoader {
    /** Takes the loaded events: all of them, and those of each Julian day. */
    public interface MonthWidgetSettings {
        void onLoaded(List<TodayItem> data, Map<Integer, List<TodayItem>> byDay);
    }

    private static final long DAY = 86_400_000L;
    /** Julian day of 1970-01-01. */
    private static final int EPOCH_JULIAN_DAY = 2440588;

    private final Calendar calendar;

    public MonthDataLoader(Calendar calendar) {
        this.calendar = calendar;
    }

    public void load(Context context, int firstJulianDay, MonthWidgetSettings callback, int stickerWidth) {
        Calendar day = (Calendar) calendar.clone();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((firstJulianDay - EPOCH_JULIAN_DAY) * DAY);
        day.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        List<TodayItem> items = TodayWidgetRepository.queryRange(context, start, start + 42 * DAY - 1, null);
        Map<Integer, List<TodayItem>> byDay = new HashMap<>();
        for (TodayItem item : items) {
            long local = item.allDay ? item.begin
                    : item.begin + TimeZone.getDefault().getOffset(item.begin);
            int julianDay = (int) Math.floorDiv(local, DAY) + EPOCH_JULIAN_DAY;
            byDay.computeIfAbsent(julianDay, k -> new ArrayList<>()).add(item);
        }
        callback.onLoaded(items, byDay);
    }
}
