package com.samsung.android.calendar.secfeature;

import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

/**
 * Holds the calendar features of the device, created once per process.
 */
public class SECCalendarFeatures {
    private static SECCalendarFeatures instance;
    private SolarLunarConverter solarLunarConverter;

    public static synchronized SECCalendarFeatures getInstance() {
        if (instance == null) {
            instance = new SECCalendarFeatures();
        }
        return instance;
    }

    public synchronized SolarLunarConverter getSolarLunarConverter() {
        if (solarLunarConverter == null) {
            solarLunarConverter = new SolarLunarConverter();
        }
        return solarLunarConverter;
    }
}
