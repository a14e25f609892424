/*
 * On resume, takes today as a getJulianDay value and gathers the holiday days from today to today
 * + 6 on the calling thread. It then asks the event model for events and shows the week from a
 * runnable posted to the main looper. The event model is used without a null check in resume and
 * destroy, so setEventModel must come first; the holiday model may stay null.
 */
package com.samsung.android.app.calendar.view.weekly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.app.calendar.data.Holiday;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.HolidayModel;

import java.util.ArrayList;
import java.util.List;

import b6.DateTimeFactory;
import database.TimeZoneUtils;
import v4.WeeklyFragment;
import v4.WeeklyPresenter;

/** Reads the week from today out of the watch's calendar (events and holidays) and hands it to the week screen. */
public class WeeklyPresenterImpl implements WeeklyPresenter {
    private final Context context;
    private final WeeklyFragment view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventModel eventModel;
    private HolidayModel holidayModel;
    private boolean destroyed;

    public WeeklyPresenterImpl(Context context, WeeklyFragment view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    @Override
    public void setHolidayModel(HolidayModel holidayModel) {
        this.holidayModel = holidayModel;
    }

    @Override
    public void resume() {
        int today = DateTimeFactory.create(TimeZoneUtils.getTimeZone(context)).getJulianDay();
        List<Integer> holidays = new ArrayList<>();
        if (holidayModel != null) {
            // Example: today 2461000 asks for holidays from 2461000 to 2461006.
            for (Holiday holiday : holidayModel.getHoliday(today, today + 6)) {
                holidays.add(holiday.day);
            }
        }
        // The model reads the week from today (today and six days on) off the main thread.
        eventModel.getAllEvents(events -> mainHandler.post(() -> {
            // Results that arrive after destroy are dropped instead of reaching the view.
            if (!destroyed) {
                // today and holidays are the values captured when resume ran.
                view.showWeek(today, events, holidays);
            }
        }));
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        destroyed = true;
        eventModel.destroy();
    }
}
