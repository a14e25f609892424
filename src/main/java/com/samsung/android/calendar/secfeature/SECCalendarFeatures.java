package com.samsung.android.calendar.secfeature;

import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarTables;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarTablesCHN;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarTablesTW;

import java.util.Locale;

/**
 * Holds the calendar features of the device, created once per process.
 */
public class SECCalendarFeatures {
    private static SECCalendarFeatures instance;
    private SolarLunarConverter solarLunarConverter;
    /** The region (country code) the converter was made for. */
    private String region;

    public static synchronized SECCalendarFeatures getInstance() {
        if (instance == null) {
            instance = new SECCalendarFeatures();
        }
        return instance;
    }

    /** The converter with the lunar tables of the device's region. */
    public synchronized SolarLunarConverter getSolarLunarConverter() {
        String country = Locale.getDefault().getCountry();
        if (solarLunarConverter == null || !country.equals(region)) {
            region = country;
            solarLunarConverter = new SolarLunarConverter(tablesOf(country));
        }
        return solarLunarConverter;
    }

    /** Taiwan's tables, the mainland's for China and Hong Kong; elsewhere none (the computed calendar). */
    private static SolarLunarTables tablesOf(String country) {
        switch (country) {
            case "TW":
                return new SolarLunarTablesTW();
            case "CN":
            case "HK":
                return new SolarLunarTablesCHN();
            default:
                return null;
        }
    }
}
