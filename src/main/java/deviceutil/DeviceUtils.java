package deviceutil;

import android.content.Context;

import calendar.picker.LunarDateText;
import lunar.LunarSettings;
import time.ZonedTime;

/** Lunar dates of the day headers; the network and system-bar checks of the location picker. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isLunarCalendarEnabled(LunarSettings settings) {
        return settings != null && settings.isLunar();
    }

    /** The lunar date of a Julian day, e.g. "Lunar 15 August"; empty without a converter. */
    public static String getLunarDateString(Context context, int julianDay) {
        ZonedTime day = ZonedTime.ofJulianDay(julianDay, null);
        return new LunarDateText(context).formatLunar(day.getYear(), day.getMonth(), day.getMonthDay());
    }

    /** A network that reaches the internet is up. */
    public static boolean isNetworkAvailable(Context context) {
        return com.android.calendar.AppConfig.isNetworkAvailable(context);
    }

    /** Lays the screen's window out for its display, as after a configuration change. */
    public static void updateSystemUi(android.app.Activity activity) {
        device.DeviceUtils.updateLayout(activity);
    }
}
