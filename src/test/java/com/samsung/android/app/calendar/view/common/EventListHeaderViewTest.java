/*
 * Checks the day header of the event list through its getters after setJulianDay and either
 * updateDateViews or updateWeatherInfo. Settings are changed through PreferenceHelper between
 * calls, and each header reads them again when next updated. Weekdays come from ZonedTime.now, so
 * the tests hold on any run date.
 */
package com.samsung.android.app.calendar.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import time.ZonedTime;
import weather.WeatherInfo;
import z.PreferenceHelper;

/** The day header of the event list: weekend colours, the lunar date, the weather window. */
@RunWith(RobolectricTestRunner.class)
public class EventListHeaderViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the header from an empty attribute set, as an inflated header would be built without
     * any layout attributes.
     */
    private EventListHeaderView header() {
        return new EventListHeaderView(context, Robolectric.buildAttributeSet().build());
    }

    /** The Julian day of the next given weekday (Calendar.SUNDAY ...) from today. */
    private static int next(int dayOfWeek) {
        ZonedTime day = ZonedTime.now();
        // The loop checks before stepping, so if today already has the wanted weekday, today's
        // Julian day is returned.
        while (day.dayOfWeek() != dayOfWeek) {
            day.addDays(1);
        }
        return day.getJulianDay();
    }

    @Test
    public void saturdayAndSundayTakeTheirColours() {
        EventListHeaderView header = header();
        header.setJulianDay(next(Calendar.SATURDAY));
        // The first colour check follows updateWeatherInfo(null) and not updateDateViews, so that
        // call must also leave the day text coloured.
        header.updateWeatherInfo(null);
        assertEquals(context.getColor(R.color.events_popup_view_saturday_color),
                header.getTodayDayOfMonthTextView().getCurrentTextColor());
        header.setJulianDay(next(Calendar.SUNDAY));
        header.updateDateViews();
        assertEquals(context.getColor(R.color.events_popup_view_sunday_color),
                header.getDayOfWeekTextView().getCurrentTextColor());
        header.setJulianDay(next(Calendar.WEDNESDAY));
        header.updateDateViews();
        // A weekday that is neither Saturday nor Sunday takes the mode toggle button colour.
        assertEquals(context.getColor(R.color.event_popup_mode_toggle_button_color),
                header.getTodayDayOfMonthTextView().getCurrentTextColor());
    }

    @Test
    public void lunarDateShowsOnlyWithALunarCalendarChosen() {
        EventListHeaderView header = header();
        header.setJulianDay(ZonedTime.now().getJulianDay());
        header.updateDateViews();
        assertEquals(View.GONE, header.getLunarDateTextView().getVisibility());
        // The alternate calendar choice is stored as a string; the lunar line only appears after
        // updateDateViews reads it again.
        PreferenceHelper.putString(context, "preferences_alternate_calendar", "1");
        header.updateDateViews();
        assertEquals(View.VISIBLE, header.getLunarDateTextView().getVisibility());
        assertFalse(header.getLunarDateTextView().getText().toString().isEmpty());
    }

    @Test
    public void weatherShowsForTheComingWeekOnlyWhenTurnedOn() {
        EventListHeaderView header = header();
        int today = ZonedTime.now().getJulianDay();
        // Weather for today with condition 1, temperatures 25 and 18 each flagged true, and no
        // other fields.
        WeatherInfo info = new WeatherInfo(today, new Weather(1, new Temperature(25, true), new Temperature(18, true)));
        header.setJulianDay(today);
        // Weather stays hidden while "preferences_weather" is unset, even for today's data.
        assertTrue(header.shouldHideWeather(info));
        PreferenceHelper.putBoolean(context, "preferences_weather", true);
        assertFalse(header.shouldHideWeather(info));
        header.updateWeatherInfo(info);
        // After an update with data, the temperature text is no longer the "-" placeholder.
        assertFalse("-".equals(header.getTemperatureTextView().getText().toString()));
        header.setJulianDay(today + 7);
        // Seven days ahead is outside the shown window, so the same info is hidden there, and null
        // info is always hidden.
        assertTrue(header.shouldHideWeather(info));
        assertTrue(header.shouldHideWeather(null));
    }

    @Test
    public void eachConditionGroupHasAnIconOfItsOwnColour() {
        PreferenceHelper.putBoolean(context, "preferences_weather", true);
        EventListHeaderView header = header();
        int today = ZonedTime.now().getJulianDay();
        header.setJulianDay(today);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // sunny, cloudy, rain, snow, thunder, dust
        for (int condition : new int[]{0, 4, 6, 13, 9, 21}) {
            header.updateWeatherInfo(new WeatherInfo(today, new Weather(condition, null, null)));
            // The icon drawable is a GradientDrawable, and its default fill colour identifies the
            // condition group; six codes must give six distinct colours.
            colours.add(((android.graphics.drawable.GradientDrawable) header.getWeatherIconView().getDrawable())
                    .getColor().getDefaultColor());
        }
        assertEquals(6, colours.size());
    }
}
