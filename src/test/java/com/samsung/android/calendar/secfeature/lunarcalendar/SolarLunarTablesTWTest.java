package com.samsung.android.calendar.secfeature.lunarcalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.format.Time;

import androidx.fragment.app.FragmentActivity;
import androidx.picker.widget.SeslDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import calendar.picker.DatePickerDialogFragment;
import deviceutil.DeviceUtils;

/** Taiwan's lunar tables and holidays, through the app's solar-lunar converter. */
@RunWith(RobolectricTestRunner.class)
public class SolarLunarTablesTWTest {
    private static Time day(int year, int month, int monthDay) {
        Time time = new Time(Time.TIMEZONE_UTC);
        time.set(monthDay, month, year);
        return time;
    }

    /**
     * In Taiwan the app's converter is the one with Taiwan's tables: the day list's lunar row shows the lunar
     * date of a solar day, and the date picker in lunar mode shows it and hands the solar date back on Save.
     */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void inTaiwanTheLunarRowAndTheLunarPickerConvertBothWays() {
        assertEquals("TW", Locale.getDefault().getCountry());
        android.content.Context app = RuntimeEnvironment.getApplication();
        String dragonBoat = DeviceUtils.getLunarDateString(app, Time.getJulianDay(Date.UTC(124, 5, 10, 12, 0, 0), 0));
        String leapSecond = DeviceUtils.getLunarDateString(app, Time.getJulianDay(Date.UTC(123, 2, 22, 12, 0, 0), 0));
        assertEquals(app.getString(com.samsung.android.calendar.R.string.date_lunar_calendar) + " 5月 5", dragonBoat);
        assertEquals(app.getString(com.samsung.android.calendar.R.string.date_leap_month) + " 2月 1", leapSecond);

        assertArrayEquals(new int[] {2024, 4, 5, 0, 2024, 5, 10}, pickAndSave(2024, 5, 10));
        assertArrayEquals(new int[] {2023, 1, 1, 1, 2023, 2, 22}, pickAndSave(2023, 2, 22));
    }

    /** The lunar year, month, day and leap state the picker shows for a solar day, then the solar day Save gives. */
    private static int[] pickAndSave(int year, int month, int day) {
        int[] result = new int[7];
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        DatePickerDialogFragment.showDatePicker(activity, (view, y, m, d) -> {
            result[4] = y;
            result[5] = m;
            result[6] = d;
        }, year, month, day, 1);
        ShadowLooper.idleMainLooper();
        DatePickerDialogFragment fragment = (DatePickerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Calendar$DatePickerDialog");
        SeslDatePicker picker = fragment.dialog.getDatePicker();
        result[0] = picker.getYear();
        result[1] = picker.getMonth();
        result[2] = picker.getDayOfMonth();
        result[3] = picker.isLeapMonth() ? 1 : 0;
        fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return result;
    }

    /** The tables give what the computed calendar gives, day by day; outside them it is computed. */
    @Test
    public void theTablesConvertAsTheComputedCalendarDoes() {
        SolarLunarConverter tables = new SolarLunarConverter(new SolarLunarTablesTW());
        SolarLunarConverter computed = new SolarLunarConverter();
        for (LocalDate day = LocalDate.of(1901, 1, 1); day.getYear() < 2101; day = day.plusDays(17)) {
            tables.convertSolarToLunar(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            computed.convertSolarToLunar(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            String lunar = computed.getYear() + "/" + computed.getMonth() + "/" + computed.getDay() + (computed.isLeapMonth() ? "L" : "");
            assertEquals(day.toString(), lunar,
                    tables.getYear() + "/" + tables.getMonth() + "/" + tables.getDay() + (tables.isLeapMonth() ? "L" : ""));
            tables.convertLunarToSolar(computed.getYear(), computed.getMonth(), computed.getDay(), computed.isLeapMonth());
            assertEquals(lunar, day, LocalDate.of(tables.getYear(), tables.getMonth() + 1, tables.getDay()));
        }
    }

    @Test
    public void aLunarDateTheTablesDoNotHoldIsRefused() {
        SolarLunarConverter converter = new SolarLunarConverter(new SolarLunarTablesTW());
        assertThrows(IllegalArgumentException.class, () -> converter.convertLunarToSolar(2024, 1, 1, true)); // no leap month
        assertThrows(IllegalArgumentException.class, () -> converter.convertLunarToSolar(2024, 0, 30, false)); // 29 days
    }

    @Test
    public void holidaysOfTaiwanFollowTheSolarAndLunarCalendars() {
        SolarLunarTablesTW tw = new SolarLunarTablesTW();
        assertTrue(tw.isHoliday(day(2024, 1, 10)));   // Lunar new year
        assertTrue(tw.isHoliday(day(2024, 5, 10)));   // Dragon boat festival
        assertTrue(tw.isHoliday(day(2024, 8, 17)));   // Mid-autumn festival
        assertTrue(tw.isHoliday(day(2024, 1, 28)));   // Peace memorial day
        assertTrue(tw.isHoliday(day(2024, 3, 4)));    // Tomb-sweeping day, from the mainland tables
        assertFalse(tw.isHoliday(day(2024, 4, 1)));   // Labour day is the mainland's
        assertFalse(tw.isHoliday(day(2024, 3, 5)));
    }

    @Test
    public void theTablesHoldTheLeapMonthAndMonthLengths() {
        SolarLunarTablesTW tw = new SolarLunarTablesTW();
        assertEquals(1, tw.getLeapMonth(2023));       // 2023 doubles the second month
        assertEquals(-1, tw.getLeapMonth(2024));
        assertEquals(new SolarLunarConverter().getDayLengthOf(2023, 1, true), tw.getDayLengthOf(2023, 1, true));
        assertEquals(384, tw.getDaysOfYear(2023));
        assertEquals(354, tw.getDaysOfYear(2024));
    }
}
