package com.android.calendar;

import android.content.ComponentName;
import android.content.Context;

import app.calendar.time.CalendarTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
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

    /** The view the screen shows (1: the agenda list); a request with view type 0 keeps it. */
    private int viewType;

    private final ArrayList<ControllerListener> handlers = new ArrayList<>();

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

    public int getViewType() {
        return viewType;
    }

    public void registerEventHandler(ControllerListener handler) {
        synchronized (handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    /**
     * Hands a request to every registered handler that supports its type, the sender included. A
     * start time becomes the time the screens show.
     */
    public void sendEvent(Object sender, long eventType, CalendarTime start, CalendarTime end, long eventId,
                          int viewType) {
        EventInfo info = new EventInfo();
        info.eventType = eventType;
        info.startTime = start;
        info.endTime = end;
        info.eventId = eventId;
        if (viewType != 0) {
            this.viewType = viewType;
        }
        if (start != null) {
            time = start.normalize();
        }
        dispatch(info);
    }

    /**
     * The full form: also the selected time (which becomes the time the screens show, before the
     * start) and a search query.
     */
    public void sendEvent(Object sender, long eventType, CalendarTime start, CalendarTime end, CalendarTime selected,
                          long eventId, int viewType, long extraLong, String query, ComponentName componentName) {
        EventInfo info = new EventInfo();
        info.eventType = eventType;
        info.startTime = start;
        info.endTime = end;
        info.selectedTime = selected;
        info.eventId = eventId;
        info.query = query;
        if (viewType != 0) {
            this.viewType = viewType;
        }
        if (selected != null) {
            time = selected.normalize();
        } else if (start != null) {
            time = start.normalize();
        }
        dispatch(info);
    }

    /** The same for one event's instance, given by its times in millis. */
    public void sendEventRelatedEvent(Object sender, long eventType, long eventId, long startMillis,
                                      long endMillis, int x, int y, long selectedMillis) {
        EventInfo info = new EventInfo();
        info.eventType = eventType;
        info.eventId = eventId;
        info.startTime = new CalendarTime();
        info.startTime.setMillis(startMillis);
        info.endTime = new CalendarTime();
        info.endTime.setMillis(endMillis);
        if (selectedMillis > 0) {
            time = selectedMillis;
        }
        dispatch(info);
    }

    private void dispatch(EventInfo info) {
        ArrayList<ControllerListener> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        for (ControllerListener handler : targets) {
            if ((handler.getSupportedEventTypes() & info.eventType) != 0) {
                handler.handleEvent(info);
            }
        }
    }

    /** A request between screens: which event (or task) and which instance times. */
    public static class EventInfo {
        public long eventType;
        public long eventId = -1;
        public CalendarTime startTime;
        public CalendarTime endTime;
        public CalendarTime selectedTime;
        /** The search text of a search request. */
        public String query;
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
