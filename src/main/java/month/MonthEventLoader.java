/*
 * Queries CalendarContract.Instances over a Julian day range and turns each row into an EventItem.
 * The URI's millisecond window is widened by a day on each side, and the selection trims the
 * result back to instances in visible calendars whose day span overlaps the range. Provider errors
 * are logged, and the events read up to then are returned, possibly none.
 */
package month;

import models.EventItem;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import time.ZonedTime;

/** Reads the event instances of a range of days from the calendar provider. */
public class MonthEventLoader {
    /**
     * The column order here fixes the cursor indexes 0 to 8 read in load.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.START_DAY,
            CalendarContract.Instances.END_DAY,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.DISPLAY_COLOR,
            CalendarContract.Instances.EVENT_LOCATION,
    };

    private final Context context;

    public MonthEventLoader(Context context) {
        this.context = context;
    }

    /** The instances of shown calendars from the start of startJulian to the end of endJulian, ordered by start day, all-day first, then begin. */
    public List<EventItem> load(int startJulian, int endJulian) {
        List<EventItem> events = new ArrayList<>();
        ZonedTime start = ZonedTime.ofJulianDay(startJulian, null);
        // Julian day endJulian + 1 marks the start of the following day, so the last day is
        // covered in full.
        ZonedTime end = ZonedTime.ofJulianDay(endJulian + 1, null);
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The extra day on each side takes in instances whose milliseconds fall outside their day
        // numbers, such as all-day events kept in UTC; e.g. days 2460000..2460006 ask from the
        // start of 2459999 to the start of 2460008.
        ContentUris.appendId(builder, start.getTimeInMillis() - TimeUnit.DAYS.toMillis(1));
        ContentUris.appendId(builder, end.getTimeInMillis() + TimeUnit.DAYS.toMillis(1));
        try (Cursor cursor = context.getContentResolver().query(builder.build(), PROJECTION,
                CalendarContract.Instances.VISIBLE + "=? AND " + CalendarContract.Instances.END_DAY + ">=? AND "
                        + CalendarContract.Instances.START_DAY + "<=?",
                new String[]{"1", String.valueOf(startJulian), String.valueOf(endJulian)},
                CalendarContract.Instances.START_DAY + " ASC, " + CalendarContract.Instances.ALL_DAY + " DESC, "
                        + CalendarContract.Instances.BEGIN + " ASC")) {
            // A null cursor from the resolver just yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                EventItem event = new EventItem();
                event.id = cursor.getLong(0);
                event.title = cursor.getString(1);
                event.begin = cursor.getLong(2);
                event.end = cursor.getLong(3);
                event.startDay = cursor.getInt(4);
                event.endDay = cursor.getInt(5);
                // ALL_DAY is stored as an integer, and any non-zero value counts as all-day.
                event.allDay = cursor.getInt(6) != 0;
                event.color = cursor.getInt(7);
                event.location = cursor.getString(8);
                events.add(event);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e("MonthEventLoader", "Events of " + startJulian + ".." + endJulian + " not readable: " + e);
        }
        return events;
    }
}
