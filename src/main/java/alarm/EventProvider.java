/*
 * Queries the calendar provider's alert rows that are scheduled or fired and whose alarm time has
 * come, newest alarm first, and turns each row into an EventData. Along the way it pulls phone
 * numbers and the first web link out of the event's location and description, for the
 * notification's actions.
 */
package alarm;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.CalendarAlerts;
import android.util.Log;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import alert.AlertInfo;
import alert.EventData;
import repository.AlertSource;

/**
 * Reads the event alerts that are due: the calendar provider's alert rows that are scheduled or already shown
 * (not dismissed) and whose alarm time has come, with their events.
 */
public class EventProvider implements AlertSource {
    private static final String TAG = "SamsungCalendarNoti";
    private static final String[] PROJECTION = {CalendarAlerts._ID, CalendarAlerts.EVENT_ID, CalendarAlerts.BEGIN,
            CalendarAlerts.END, CalendarAlerts.ALARM_TIME, CalendarAlerts.STATE, CalendarAlerts.TITLE,
            CalendarAlerts.EVENT_LOCATION, CalendarAlerts.ALL_DAY, CalendarAlerts.DESCRIPTION, "latitude", "longitude"};

    private final Context context;

    public EventProvider(Context context) {
        this.context = context;
    }

    /** The due alerts, the latest alarm first; the provider's alarm time counts as "now" when it is later. */
    @Override
    public List<EventData> load(AlertInfo alertInfo) {
        // With a broadcast alarm time 2000 ms after the clock, rows due up to that time are
        // included; the default -1 always leaves the clock as now.
        long now = Math.max(System.currentTimeMillis(), alertInfo.alarmTime);
        List<EventData> alerts = new ArrayList<>();
        // The cursor is closed by try-with-resources; a null cursor just yields an empty list.
        try (Cursor c = context.getContentResolver().query(CalendarAlerts.CONTENT_URI, PROJECTION,
                CalendarAlerts.STATE + " IN (?,?) AND " + CalendarAlerts.ALARM_TIME + "<=?",
                new String[]{String.valueOf(CalendarAlerts.STATE_SCHEDULED), String.valueOf(CalendarAlerts.STATE_FIRED),
                        String.valueOf(now)}, CalendarAlerts.ALARM_TIME + " DESC")) {
            while (c != null && c.moveToNext()) {
                alerts.add(read(c));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "[EventProvider]alerts could not be read: " + e);
        }
        return alerts;
    }

    private static EventData read(Cursor c) {
        EventData data = new EventData();
        // Column indexes follow the order of PROJECTION, so both must change together.
        data.alarmId = c.getLong(0);
        data.eventId = c.getLong(1);
        data.begin = c.getLong(2);
        data.end = c.getLong(3);
        data.alarmTime = c.getLong(4);
        data.fired = c.getInt(5) == CalendarAlerts.STATE_FIRED;
        data.title = c.isNull(6) ? "" : c.getString(6);
        data.detail = c.isNull(7) ? "" : c.getString(7);
        data.allDay = c.getInt(8) != 0;
        String description = c.isNull(9) ? "" : c.getString(9);
        // Degrees become millionths, rounded: 52.5 gives 52500000.
        data.latitudeE6 = Math.round(c.getDouble(10) * 1000000);
        data.longitudeE6 = Math.round(c.getDouble(11) * 1000000);
        // Location and description are searched as one text, location first.
        String text = data.detail + "\n" + description;
        Matcher phone = Patterns.PHONE.matcher(text);
        while (phone.find()) {
            // A match needs at least six digits: "555-1234" (7 digits) is kept, "12-34" (4) is
            // dropped.
            if (phone.group().replaceAll("\\D", "").length() >= 6) {
                data.phoneNumbers.add(phone.group().trim());
            }
        }
        Matcher link = Patterns.WEB_URL.matcher(text);
        while (data.conferenceUrl == null && link.find()) {
            if (link.group().startsWith("http")) {
                data.conferenceUrl = link.group();
            }
        }
        return data;
    }
}
