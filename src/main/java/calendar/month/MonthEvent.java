/*
 * Loads light calendar events (id, day span, color) from a cursor and keeps only those whose days
 * overlap a requested window. collectEvents drives the loop, fromCursor maps each row and
 * readColor picks the color. Because of this, the cursor's columns must follow the order of
 * projection. buildSelection supplies the matching filter text.
 */
package calendar.month;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.calendar.R;
import com.android.calendar.CalendarUtils;

import app.log.LogUtil;

import java.util.ArrayList;

public class MonthEvent {
    public long eventId;
    /**
     * Code reads these columns by index: 1 and 2 are the day bounds, and 3 to 5 feed the color.
     */
    public static final String[] projection;
    public int startDay;
    public int endDay;
    public int color;

    static {
        projection = new String[]{"_id", "startDay", "endDay", "eventColor_index", "eventColor", "calendar_color"};
    }

    public static void collectEvents(ArrayList list, Cursor cursor, Context context, int firstDay, int lastDay) {
        if(cursor != null && list != null) {
            if(cursor.getCount() == 0) {
                return;
            }
            try {
                while(cursor.moveToNext()) {
                    MonthEvent event = MonthEvent.fromCursor(cursor, context);
                    // Keeps events that overlap firstDay..lastDay inclusively; with a window of
                    // 100..130, an event spanning 95..100 is kept and one spanning 131..132 is
                    // dropped.
                    if(event.startDay <= lastDay && event.endDay >= firstDay) {
                        list.add(event);
                    }
                }
            }
            catch(IllegalStateException e) {
                // On IllegalStateException the cursor is closed, the loop stops, and events
                // already added stay in the list.
                cursor.close();
            }

            return;
        }

        LogUtil.error("Calendar$MonthEvent", "buildMonthEventsFromCursor: null cursor or null events list!");
    }

    public static MonthEvent fromCursor(Cursor cursor, Context context) {
        MonthEvent event = new MonthEvent();
        event.eventId = cursor.getLong(0);
        event.startDay = cursor.getInt(1);
        event.endDay = cursor.getInt(2);
        event.color = MonthEvent.readColor(cursor, context.getColor(R.color.event_center));
        return event;
    }

    // Event color wins over calendar color; falls back to the given default.
    public static int readColor(Cursor cursor, int defaultColor) {
        // Column 3 only decides which value is used; the color itself comes from column 4 or 5.
        if(cursor.isNull(3)) {
            if(cursor.isNull(5)) {
                return defaultColor;
            }

            return cursor.getInt(5);
        }

        return cursor.getInt(4);
    }

    /**
     * Yields "visible=1", plus " AND selfAttendeeStatus!=2" when hideDeclined is set, and returns
     * whatever appendHideContactsSelection makes of that string.
     */
    public static String buildSelection(Context context, boolean hideDeclined) {
        StringBuilder selection = new StringBuilder();
        selection.append("visible");
        selection.append("=1");
        String and = " AND ";
        if(hideDeclined) {
            selection.append(and);
            selection.append("selfAttendeeStatus");
            selection.append("!=2");
        }

        return CalendarUtils.appendHideContactsSelection(context, selection.toString());
    }


    public static String[] getProjection() {
        return MonthEvent.projection;
    }

    /**
     * Both day bounds count, so a one-day event gives 0.
     */
    public int getDayCount() {
        return this.endDay - this.startDay;
    }
}
