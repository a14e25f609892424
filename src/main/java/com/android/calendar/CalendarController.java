package com.android.calendar;

import android.content.Context;

import app.calendar.time.CalendarTime;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * The old generation's controller: one per context (screen), holding the time the screens show
 * and the event requests passed between them.
 */
public class CalendarController {
    private static final WeakHashMap<Context, WeakReference<CalendarController>> INSTANCES = new WeakHashMap<>();

    /** Set when the user picked a time of day, not only a day. */
    public boolean timeSelected;

    private long time = System.currentTimeMillis();

    private CalendarController() {
    }

    public static CalendarController getInstance(Context context) {
        synchronized (INSTANCES) {
            WeakReference<CalendarController> ref = INSTANCES.get(context);
            CalendarController controller = ref == null ? null : ref.get();
            if (controller == null) {
                controller = new CalendarController();
                INSTANCES.put(context, new WeakReference<>(controller));
            }
            return controller;
        }
    }

    public static void release(Context context) {
        synchronized (INSTANCES) {
            INSTANCES.remove(context);
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long millis) {
        time = millis;
    }

    /** Back to now, with no time of day picked. */
    public void reset() {
        time = System.currentTimeMillis();
        timeSelected = false;
    }

    /** A request between screens: which event (or task) and which instance times. */
    public static class EventInfo {
        public long eventType;
        public long eventId = -1;
        public CalendarTime startTime;
        public CalendarTime endTime;
        /** 16 marks an all-day event. */
        public long flags;
        public boolean isTask;
        /** Shown inside another screen rather than as its own. */
        public boolean embedded;
    }

    public interface ControllerListener {
        long getSupportedEventTypes();

        void handleEvent(EventInfo eventInfo);
    }
}
