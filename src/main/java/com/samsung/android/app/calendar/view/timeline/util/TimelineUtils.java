package com.samsung.android.app.calendar.view.timeline.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.samsung.android.libcalendar.core.CalendarDate;
import com.samsung.android.libcalendar.core.DateRange;

import java.text.DateFormat;
import java.util.Date;

/** Week arithmetic and accessibility facts of the timeline, for the settings its host set up. */
public final class TimelineUtils {
    /** The week settings the timeline shows. */
    public static final class Settings {
        /** java.util.Calendar day, 1 = Sunday. */
        private final int firstDayOfWeek;

        public Settings(int firstDayOfWeek) {
            this.firstDayOfWeek = firstDayOfWeek;
        }

        public int getFirstDayOfWeek() {
            return firstDayOfWeek;
        }
    }

    private static Settings settings = new Settings(java.util.Calendar.getInstance().getFirstDayOfWeek());
    private static Context appContext;

    private TimelineUtils() {
    }

    /** Called by the timeline's host before its views are bound. */
    public static void setup(Context context, Settings weekSettings) {
        appContext = context.getApplicationContext();
        settings = weekSettings;
    }

    public static Settings getSettings() {
        return settings;
    }

    /** Sets range to the week holding date: from the settings' first day of the week, seven days. */
    public static void setWeekRange(CalendarDate date, DateRange range, Settings weekSettings) {
        CalendarDate start = date.copy();
        int back = (start.getDayOfWeek().getValue() - weekSettings.getFirstDayOfWeek() + 7) % 7;
        start.addDays(-back);
        CalendarDate end = start.copy();
        end.addDays(6);
        range.start = start;
        range.end = end;
    }

    /** Whether touch exploration is on, so the cells need virtual accessibility views. */
    public static boolean isAccessibilityEnabled() {
        if (appContext == null) {
            return false;
        }
        AccessibilityManager manager = appContext.getSystemService(AccessibilityManager.class);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Cell ids end in their column, 0 to 6. */
    public static boolean isValidCellId(int virtualId) {
        return virtualId >= 0 && virtualId % 10 < 7;
    }

    /** The day shown in a column of the week range; in RTL column 0 is the week's last day. */
    public static CalendarDate getDate(DateRange range, int column, boolean isRtl) {
        CalendarDate date = range.start.copy();
        date.addDays(isRtl ? 6 - column : column);
        return date;
    }

    /** The spoken text of a day, such as "Monday, 14 December 2026". */
    public static String getDescription(CalendarDate date) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(new Date(date.getMillis()));
    }
}
