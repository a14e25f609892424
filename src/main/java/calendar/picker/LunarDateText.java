/*
 * Builds short display strings that show a date in the other calendar. formatLunar converts a
 * solar date and labels the lunar month and day. formatLunarToSolar clamps a lunar day to its
 * month's length, converts it to solar and labels the result. The constructor reads the localized
 * labels and a month-day pattern, and it also overwrites the static converter that every instance
 * shares. The converter holds each conversion's result until the getters read it, and with no
 * converter both methods return an empty string.
 */
package calendar.picker;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.Log;

import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import app.calendar.time.CalendarTime;
import app.calendar.util.DayNameFormatter;

import java.util.Locale;

public class LunarDateText {
    /**
     * Shared by all instances and replaced by each constructor call; when it is null, both format
     * methods skip all work.
     */
    public static SolarLunarConverter converter;
    public String daySuffix;
    public String leapMonthLabel;
    public String lunarLabel;
    public String pattern;
    public String solarLabel;

    public LunarDateText(Context context) {
        Resources resources = context.getResources();
        // The first character of the localized pattern decides the order below: a pattern starting
        // with 'd' puts the day before the month name.
        this.pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMdd");
        this.daySuffix = resources.getString(R.string.day_postfix);
        this.lunarLabel = resources.getString(R.string.date_lunar_calendar);
        this.leapMonthLabel = resources.getString(R.string.date_leap_month);
        this.solarLabel = resources.getString(R.string.date_solar_calendar);
        converter = Feature.getSolarLunarConverter();
    }

    public String formatLunar(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        if (converter != null) {
            // The conversion result is stored inside the converter, so getMonth, getDay and
            // isLeapMonth must be read after this call and before any other conversion.
            converter.convertSolarToLunar(year, month, day);
            String monthText = DayNameFormatter.formatMonth(converter.getMonth(), 1, false);
            String dayText = Integer.toString(converter.getDay());
            // A leap month takes its own label in place of the plain lunar label.
            sb.append(converter.isLeapMonth() ? this.leapMonthLabel : this.lunarLabel);
            sb.append(' ');
            // Day-first locales put the day before the month name
            if (this.pattern.charAt(0) == 'd') {
                sb.append(dayText);
                sb.append(this.daySuffix);
                sb.append(' ');
                sb.append(monthText);
            } else {
                sb.append(monthText);
                sb.append(' ');
                sb.append(dayText);
                sb.append(this.daySuffix);
            }
        }
        return sb.toString();
    }

    public String formatLunarToSolar(int year, int month, int day, boolean isLeapMonth) {
        StringBuilder sb = new StringBuilder();
        if (converter != null) {
            int dayLength;
            try {
                // Length of the requested lunar month, used below as the upper bound for day.
                dayLength = converter.getDayLengthOf(year, month, isLeapMonth);
            } catch (IllegalArgumentException e) {
                Log.e("Calendar$LunarDateToStingConv", "SecurityException is occurred");
                // Fall back to the current year and month
                CalendarTime time = new CalendarTime();
                time.setMillis(System.currentTimeMillis());
                year = time.getYear();
                month = time.getMonth();
                // With no month length known, the requested day becomes its own limit, so only the
                // lower bound can change it.
                dayLength = day;
            }
            // Keeps day within 1..dayLength: day 31 in a 29-day month becomes 29, and 0 becomes 1.
            if (day > dayLength) {
                day = dayLength;
            } else if (day < 1) {
                day = 1;
            }
            converter.convertLunarToSolar(year, month, day, isLeapMonth);
            String monthText = DayNameFormatter.formatMonth(converter.getMonth(), 1, false);
            String dayText = Integer.toString(converter.getDay());
            sb.append(this.solarLabel);
            sb.append(' ');
            // Vietnamese skips this branch even with a day-first pattern; the next branch puts the
            // day first for it and places the day suffix after the month name.
            if (this.pattern.charAt(0) == 'd' && !"vi".equals(Locale.getDefault().getLanguage())) {
                sb.append(dayText);
                sb.append(this.daySuffix);
                sb.append(' ');
                sb.append(monthText);
            } else if ("vi".equals(Locale.getDefault().getLanguage())) {
                sb.append(dayText);
                sb.append(' ');
                sb.append(monthText);
                sb.append(this.daySuffix);
            } else {
                sb.append(monthText);
                sb.append(' ');
                sb.append(dayText);
                sb.append(this.daySuffix);
            }
        }
        return sb.toString();
    }
}
