package lunar;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import date.SolarDate;
import time.CalendarTime;

/** Lunar (Chinese) dates of solar days and back; lunar years count as the solar year they start in. */
public final class LunarUtils {
    /** ChineseCalendar's EXTENDED_YEAR of solar year 0. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private LunarUtils() {
    }

    private static ChineseCalendar lunarOf(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.GMT_ZONE);
        android.icu.util.GregorianCalendar solar = new android.icu.util.GregorianCalendar(TimeZone.GMT_ZONE);
        solar.clear();
        solar.set(year, month, day, 12, 0, 0);
        lunar.setTimeInMillis(solar.getTimeInMillis());
        return lunar;
    }

    /** True when the time's day falls in a leap month of the lunar calendar. */
    public static boolean isLeapMonth(CalendarTime time) {
        return lunarOf(time.getYear(), time.getMonth(), time.getMonthDay())
                .get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /** The solar day of a lunar year, month (0-based) and day; leap picks the leap month. */
    public static SolarDate toSolarDate(int year, int month, int day, boolean leap) {
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.GMT_ZONE);
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, month);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
        android.icu.util.GregorianCalendar solar = new android.icu.util.GregorianCalendar(TimeZone.GMT_ZONE);
        solar.setTimeInMillis(lunar.getTimeInMillis());
        return new SolarDate(solar.get(android.icu.util.Calendar.YEAR), solar.get(android.icu.util.Calendar.MONTH),
                solar.get(android.icu.util.Calendar.DAY_OF_MONTH));
    }
}
