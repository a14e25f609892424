/*
 * Supplies the two state names, on then off, that this calendar state preference reports for the
 * seven-day weather forecast switch. getSupportedStates builds a new list on each call, so callers
 * may modify it.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class WeatherCalendarSwitchPreference
extends com.android.calendar.settings.preference.CalendarStatePreference {

    public WeatherCalendarSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> states = new ArrayList();
        states.add("7DayWeatherForecastOn");
        states.add("7DayWeatherForecastOff");
        return states;
    }
}
