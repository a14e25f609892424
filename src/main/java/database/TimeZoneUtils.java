package database;

import android.content.Context;
import android.database.Cursor;

import java.util.TimeZone;

import w3.CalendarDatabaseHelper;

/**
 * The time zone the watch shows its calendar in: the zone the phone synced (SyncInfo keys
 * timeZoneEnabled and timeZone) while the phone's own zone setting is on, otherwise the watch's.
 */
public final class TimeZoneUtils {
    private static volatile Boolean sEnabled;
    private static volatile String sTimeZone;

    private TimeZoneUtils() {
    }

    /** Keeps what the setting sync just stored. */
    public static void saveTimeZone(boolean enabled, String timeZone) {
        sTimeZone = timeZone;
        sEnabled = enabled;
    }

    public static String getTimeZoneId(Context context) {
        if (sEnabled == null && context != null) {
            load(context);
        }
        return Boolean.TRUE.equals(sEnabled) && sTimeZone != null ? sTimeZone : TimeZone.getDefault().getID();
    }

    public static String getTimeZone(Context context) {
        return getTimeZoneId(context);
    }

    private static void load(Context context) {
        boolean enabled = false;
        String timeZone = null;
        try (Cursor c = CalendarDatabaseHelper.getInstance(context).getReadableDatabase().query("SyncInfo",
                new String[]{"key", "value"}, "key IN (?, ?)", new String[]{"timeZoneEnabled", "timeZone"}, null, null, null)) {
            while (c.moveToNext()) {
                if ("timeZoneEnabled".equals(c.getString(0))) {
                    enabled = "1".equals(c.getString(1));
                } else {
                    timeZone = c.getString(1);
                }
            }
        }
        saveTimeZone(enabled, timeZone);
    }
}
