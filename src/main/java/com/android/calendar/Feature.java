package com.android.calendar;

import android.util.Log;

import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import java.util.Locale;

/**
 * Device and region features the calendar switches on.
 */
public abstract class Feature {

    /** Region of the device, from its locale. */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isChinaFeature() {
        return "CN".equals(getCountry());
    }

    public static boolean isHKTWFeature() {
        String country = getCountry();
        return "HK".equals(country) || "TW".equals(country);
    }

    public static boolean isKoreanFeature() {
        return "KR".equals(getCountry());
    }

    /** Lunar dates are offered in the regions that use the lunisolar calendar. */
    public static boolean isLunarCalendarSupported() {
        return isChinaFeature() || isHKTWFeature() || isKoreanFeature();
    }

    public static SolarLunarConverter getSolarLunarConverter() {
        return SECCalendarFeatures.getInstance().getSolarLunarConverter();
    }

    /** Test-automation ("GATE") messages are logged when the GATE log tag is set to DEBUG. */
    public static boolean isGateMsgEnabled() {
        return Log.isLoggable("GATE", Log.DEBUG);
    }
}
