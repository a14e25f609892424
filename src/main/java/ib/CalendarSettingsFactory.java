/*
 * Queries the calendar provider for visible calendars whose access level is at least contributor
 * and collects their ids and display names into a CalendarSettings. Each row adds to both lists at
 * once, so ids and names stay the same length and index i of one pairs with index i of the other.
 */
package ib;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/** Reads the calendars a new event can be saved in (visible, with at least contributor access). */
public final class CalendarSettingsFactory {
    private CalendarSettingsFactory() {
    }

    /** The writable calendars, in the provider's order. */
    public static final class CalendarSettings {
        public final List<String> ids = new ArrayList<>();
        public final List<String> names = new ArrayList<>();
    }

    public static CalendarSettings create(Context context) {
        CalendarSettings settings = new CalendarSettings();
        // A null cursor from the provider leaves both lists empty; try-with-resources skips
        // closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                CalendarContract.Calendars.VISIBLE + "=? AND " + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                settings.ids.add(String.valueOf(cursor.getLong(0)));
                settings.names.add(cursor.getString(1));
            }
        }
        return settings;
    }
}
