/*
 * Looks up a calendar's display name in the platform calendar provider by its id.
 */
package datasource;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;

/** Calendar names shown on the full calendar card. */
public class CardDataSource {
    public final Context context;

    public CardDataSource(Context context) {
        this.context = context;
    }

    /** Empty when the calendar is unknown. */
    public String calendarName(long calendarId) {
        // Queries the one Calendars row whose URI ends in the id, asking only for the display-name
        // column, and closes the cursor when the block exits.
        try (Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(Calendars.CONTENT_URI, calendarId),
                new String[]{Calendars.CALENDAR_DISPLAY_NAME}, null, null, null)) {
            // A null cursor, no row and a null name all give the empty string.
            return c != null && c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }
}
