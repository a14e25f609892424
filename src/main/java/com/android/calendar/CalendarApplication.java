package com.android.calendar;

import calendar.month.DaySelectionListener;
import calendar.month.MonthEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The old generation's application-wide state, kept in statics: the refresh/reset requests of the
 * editor, the month events loaded ahead of the month view, and the listener for day selections.
 * It is no Application here: the app's Application is the main generation's CalendarApplication.
 */
public final class CalendarApplication {
    private static boolean refreshRequested;
    private static boolean resetRequested;
    /** True while month events are loaded ahead; no loader runs them in this build. */
    private static boolean preloading;
    private static boolean preloadDone;
    private static boolean preloadPending;
    private static List<ArrayList<MonthEvent>> preloadedEvents = new ArrayList<>();
    private static DaySelectionListener daySelectionListener;

    private CalendarApplication() {
    }

    public static void setRefreshRequested(boolean requested) {
        refreshRequested = requested;
    }

    public static void setResetRequested(boolean requested) {
        resetRequested = requested;
    }

    public static boolean isPreloading() {
        return preloading;
    }

    public static boolean isPreloadDone() {
        return preloadDone;
    }

    public static List<ArrayList<MonthEvent>> getPreloadedEvents() {
        return preloadedEvents;
    }

    public static void setPreloadDone(boolean done) {
        preloadDone = done;
    }

    public static void setPreloadPending(boolean pending) {
        preloadPending = pending;
    }

    public static void registerDaySelectionListener(DaySelectionListener listener) {
        daySelectionListener = listener;
    }

    public static void unregisterDaySelectionListener() {
        daySelectionListener = null;
    }
}
