package com.android.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The old generation's time zone settings: the calendar shows times in its home time zone when
 * that is switched on ("preferences_home_tz_enabled" / "preferences_home_tz"), else in the
 * device's zone.
 */
public final class TimeZoneSupport {
    private TimeZoneSupport() {
    }

    public static class CalendarPreferences {
        private final String preferencesName;

        public CalendarPreferences(String preferencesName) {
            this.preferencesName = preferencesName;
        }

        private SharedPreferences preferences(Context context) {
            return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }

        /**
         * The home zone when it is switched on and set, else the device's zone. The settings are
         * read at once, so the callback (run by callers that load them later) is not needed here.
         */
        public String getTimeZone(Context context, Runnable callback) {
            SharedPreferences prefs = preferences(context);
            String home = prefs.getString("preferences_home_tz", null);
            if (prefs.getBoolean("preferences_home_tz_enabled", false) && !TextUtils.isEmpty(home)) {
                return home;
            }
            return getDefaultTimeZone(context, callback);
        }

        public String getDefaultTimeZone(Context context, Runnable callback) {
            return TimeZone.getDefault().getID();
        }

        /**
         * An empty zone or the device's zone switches the home zone off; any other zone becomes
         * the home zone.
         */
        public void setTimeZone(Context context, String timezone) {
            String deviceZone = TimeZone.getDefault().getID();
            boolean useHome = !TextUtils.isEmpty(timezone) && !timezone.equals(deviceZone);
            SharedPreferences.Editor editor = preferences(context).edit();
            editor.putBoolean("preferences_home_tz_enabled", useHome);
            if (useHome) {
                editor.putString("preferences_home_tz", timezone);
            }
            editor.apply();
        }

        /** Formats the range in the calendar's zone, or in UTC when the flags ask for it. */
        public String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
            String zone = (flags & DateUtils.FORMAT_UTC) != 0 ? "UTC" : getTimeZone(context, null);
            StringBuilder builder = new StringBuilder(50);
            Formatter formatter = new Formatter(builder, Locale.getDefault());
            return DateUtils.formatDateRange(context, formatter, startMillis, endMillis, flags, zone).toString();
        }
    }
}
