/*
 * Loads every event from the event model, keeps those that span the requested day, and posts the
 * result to the daily controller on the main thread. The models and theme colours must be set
 * before load is called. After release, the presenter drops deliveries that are still pending.
 */
package com.samsung.android.app.calendar.view.daily;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.HolidayModel;

import java.util.ArrayList;
import java.util.List;

import database.TimeZoneUtils;
import k4.DailyController;
import r5.DateTime;

/** Reads a day's events out of the watch's calendar and hands them to the day list. */
public class EventPresenter {
    private final Context context;
    private final DailyController controller;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventModel eventModel;
    private HolidayModel holidayModel;
    private int[] themeColors;
    private boolean released;

    public EventPresenter(Context context, DailyController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public void setHolidayModel(HolidayModel holidayModel) {
        this.holidayModel = holidayModel;
    }

    public void setThemeColors(int[] themeColors) {
        this.themeColors = themeColors;
    }

    /** The events that fall on the day of the time (the watch keeps the week from today). */
    public void load(long day) {
        // The millis become a Julian day in the app's time zone. Bounds are inclusive, so an event
        // with beginDay 100 and endDay 102 appears on days 100, 101 and 102.
        int julianDay = new DateTime(TimeZoneUtils.getTimeZone(context)).setMillis(day).getJulianDay();
        eventModel.getAllEvents(events -> {
            List<Event> ofDay = new ArrayList<>();
            for (Event event : events) {
                if (event.beginDay <= julianDay && julianDay <= event.endDay) {
                    ofDay.add(event);
                }
            }
            // Posting to the main looper makes showEvents run on the main thread, whichever thread
            // the model calls back on.
            mainHandler.post(() -> {
                // The check runs when the posted task executes, so a result that arrives after
                // release is discarded. The theme colours in effect at that moment are the ones
                // used.
                if (!released) {
                    controller.showEvents(day, ofDay, themeColors);
                }
            });
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        // The flag is set before the model is destroyed, so any delivery already queued sees it.
        released = true;
        eventModel.destroy();
    }
}
