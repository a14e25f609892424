/*
 * Converts vCalendar text into calendar provider rows and back again. Import runs parse, which
 * reads each VCALENDAR component for a calendar id and time zone and sends each VEVENT through
 * parseEvent. parseEvent uses resolveTimeZone, fromVCal10 and parseAlarm, and its results build
 * two parallel lists, eventValues and reminderLists, kept index-aligned. insertAll or insertEvent
 * then normalizes each row, inserts it and attaches its reminders. Export starts from the event
 * URI in uri: exportEventRange reads the event row and its map blob, fillEventInfo builds a
 * VCalendarInfo through resolveEndMillis, formatTime and fillReminders, and EventWriter turns it
 * into text.
 */
package app.calendar.vcal;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import d4.Duration;
import d4.EventWriter;
import d4.RecurrenceCalculator;
import d4.TimeParseException;
import d4.VCalendarFormatException;
import d4.VCalendarInfo;
import d4.VCalendarParser;

import e4.RRule;
import recurrence.RecurrenceRule;

import app.compat.EventModel;

import app.calendar.time.CalendarTime;

import c4.ICalDocument;
import c4.VComponent;
import c4.VProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Imports vCalendar text into the calendar provider and exports stored events as vCalendar text.
 */

public class VCalendarImporter {

    /**
     * Result of insertEvent: the URI the provider returned, plus the start and end it computed for
     * that row, where a missing or earlier end becomes start plus one hour.
     */
    public static class InsertedEvent {
        public Uri uri;
        public long startMillis;
        public long endMillis;

        public long getEndMillis() {
            return this.endMillis;
        }

        public long getStartMillis() {
            return this.startMillis;
        }

        public Uri getUri() {
            return this.uri;
        }

        public InsertedEvent(Uri uri, long startMillis, long endMillis) {
            this.uri = uri;
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }
    }

    /**
     * Queried with an event_id selection during export to fetch the event's map image blob.
     */
    public static final Uri MAPS_URI = Uri.parse("content://com.android.calendar/maps");
    public static final Uri SYNC_TASKS_URI = Uri.parse("content://com.android.calendar/syncTasks");
    public final Context context;

    /**
     * One ContentValues per VEVENT, in document order; entry i pairs with entry i of
     * reminderLists.
     */
    public ArrayList eventValues = new ArrayList();
    public HashMap hashTable = null;
    public final boolean ignoreTimeZone;
    /**
     * Per-event lists of reminder rows; insertAll reads this list by the same position as
     * eventValues, so both lists must grow together.
     */
    public ArrayList reminderLists = new ArrayList();
    /**
     * Event URI used by export; its last path segment is read as the numeric event id.
     */
    public Uri uri;

    /**
     * Uses ignoreTimeZone false and parses nothing; results appear only after parse or a setter is
     * called.
     */
    public VCalendarImporter(Context c) {
        this(c, false);
    }

    /**
     * Reads the allDay flag of the first stored event; false when nothing is stored or the flag is
     * absent, true only for a nonzero flag.
     */
    public boolean isAllDay(int i) {
        return this.eventValues != null && this.eventValues.size() > 0 && ((ContentValues) this.eventValues.get(0)).getAsInteger("allDay") != null && ((ContentValues) this.eventValues.get(0)).getAsInteger("allDay").intValue() != 0;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim() == null || value.trim().length() == 0;
    }

    /**
     * An explicit end wins. Otherwise the duration is added to the start, or, when the rule parses
     * as valid, to the next occurrence after the start in the given zone (UTC when empty); -1
     * comes back unchanged when there is no next occurrence.
     */
    public static long resolveEndMillis(long startMillis, Long endMillis, String duration, String rruleStr, String timezone) throws TimeParseException {
        long endMillis2;
        if (endMillis != null) {
            endMillis2 = endMillis.longValue();
        } else {
            Duration d = new Duration();
            if (duration != null) {
                d.set(duration);
            }
            RRule rrule = null;
            // A rule that fails to construct is printed and treated as absent, so the duration is
            // then added to the original start.
            try {
                rrule = new RRule(rruleStr, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rrule != null && rrule.isValid()) {
                if (TextUtils.isEmpty(timezone)) {
                    timezone = "UTC";
                }
                CalendarTime start = new CalendarTime(timezone);
                start.setMillis(startMillis);
                startMillis = new RecurrenceCalculator().nextOccurrence(start, rrule);
                if (startMillis == -1) {
                    return startMillis;
                }
            }
            endMillis2 = d.addTo(startMillis);
        }
        return endMillis2;
    }

    /**
     * DateFormat.parse(String) reads only from the start and ignores trailing text, so a full
     * date-time value with a time part also returns true; only text that does not begin with a
     * parseable date returns false.
     */
    public static boolean isDateOnly(String str) {
        if (str == null) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("yyyyMMdd");
            format.parse(str);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static String formatTime(long millis, String timezone, boolean allDay) {
        // Only the exact zone "UTC" is honoured; any other value, null included, uses
        // CalendarTime's no-argument zone.
        CalendarTime calTime = timezone != null && timezone.equals("UTC") ? new CalendarTime(timezone) : new CalendarTime();
        calTime.setMillis(millis);
        if (allDay) {
            // The date form keeps the first 8 characters of the RFC 2445 string, the date part
            // without the time.
            return calTime.toRfc2445String().substring(0, 8);
        }
        return calTime.toRfc2445String();
    }

    /**
     * Loads the event's reminders, sorts them by ascending minutes and stores them as
     * "method:minutes" strings. For example, method 1 with 15 minutes gives "1:15". A null or
     * negative id, or no reminder rows, leaves details.reminders untouched. A non-numeric id makes
     * Integer.parseInt throw.
     */
    public final void fillReminders(VCalendarInfo.EventDetails eventDetails, String eventID) {
        String[] reminderprojection = new String[]{"_id", "minutes", "method"};
        if (eventID == null || Integer.parseInt(eventID) < 0) {
            return;
        }
        String[] args = new String[]{new String(eventID)};
        Cursor r = this.context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, reminderprojection, "event_id=?", args, null);
        if (r == null || r.getCount() < 1) {
            if (r != null) {
                r.close();
            }
            return;
        }
        try {
            ArrayList<EventModel.Reminder> reminders = new ArrayList();
            // The cursor is known to have at least one row here, so the do-while reads the first
            // row before advancing.
            r.moveToFirst();
            do {
                reminders.add(EventModel.Reminder.create(r.getInt(1), r.getInt(2)));
            } while (r.moveToNext());
            Collections.sort(reminders, new Comparator<EventModel.Reminder>() {
                public int compare(EventModel.Reminder current, EventModel.Reminder previous) {
                    if (current.getMinutes() > previous.getMinutes()) {
                        return 1;
                    }
                    return -1;
                }
            });
            ArrayList<String> reminderlist = new ArrayList();
            for (EventModel.Reminder m : reminders) {
                reminderlist.add(new StringBuilder(String.valueOf(m.getMethod())).append(":").append(m.getMinutes()).toString());
            }
            eventDetails.reminders = reminderlist;
        } finally {
            r.close();
        }
    }

    /**
     * A recurring row that carries a duration loses dtend first, so the second check cannot then
     * drop its duration. A non-recurring row with both values (for example DUE plus DTEND) keeps
     * dtend instead. The order of the two checks decides which value survives.
     */
    public final void normalizeValues(ContentValues values) {
        if (values.containsKey("rrule") && values.getAsString("rrule") != null && values.containsKey("duration")) {
            values.remove("dtend");
        }
        if (values.containsKey("duration") && values.containsKey("dtend")) {
            values.remove("duration");
        }
        // An existing zone, or ignoreTimeZone, leaves eventTimezone as it is.
        if (values.containsKey("eventTimezone") || this.ignoreTimeZone) {
            return;
        }
        values.put("eventTimezone", "UTC");
        if (Feature.getHolidayCountry().equals("JAPAN")) {
            CalendarTime time = new CalendarTime();
            // Rows from parseEvent always carry dtstart, so this unboxing has a value for them;
            // the zone becomes the one CalendarTime reports after taking the start time.
            time.setMillis(values.getAsLong("dtstart").longValue());
            values.put("eventTimezone", time.getTimezone());
        }
    }

    /**
     * Returns null when uri or context is missing, the id is negative, either query fails, the
     * event row is absent, or the writer throws. With needRange, the given times are used and the
     * rule is dropped; otherwise the stored times and rule are exported.
     */
    public String exportEventRange(boolean needRange, long startMillis, long endMillis) {
        if (this.uri != null && this.context != null) {
            String event_id = this.uri.getLastPathSegment();
            if (event_id == null || Integer.parseInt(event_id) < 0) {
                return null;
            }
            Cursor cursor = this.context.getContentResolver().query(this.uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            // The map lookup matches the same event id taken from the URI.
            Cursor cursorToBlob = this.context.getContentResolver().query(MAPS_URI, null, "event_id=" + event_id, null, null);
            if (cursorToBlob == null) {
                cursor.close();
                return null;
            }
            try {
                // Returning here still closes both cursors through the finally block.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Positions the map cursor for fillEventInfo; with zero rows it stays
                // unpositioned, and fillEventInfo checks the count before reading the blob.
                if (cursorToBlob.getCount() > 0) {
                    cursorToBlob.moveToFirst();
                }
                VCalendarInfo info = new VCalendarInfo();
                if (needRange) {
                    fillEventInfo(info, cursor, cursorToBlob, needRange, startMillis, endMillis);
                } else {
                    fillEventDefault(info, cursor, cursorToBlob);
                }
                try {
                    return new EventWriter().write(info, 1);
                } catch (Exception e) {
                    return null;
                }
            } finally {
                cursor.close();
                cursorToBlob.close();
            }
        }
        return null;
    }

    /**
     * Null when nothing is stored or the row has no dtend; an index past the list end throws.
     */
    public Long getEnd(int index) {
        if (this.eventValues == null || this.eventValues.size() <= 0) {
            return null;
        }
        Long end = (Long) ((ContentValues) this.eventValues.get(index)).get("dtend");
        return end == null ? null : end;
    }

    /**
     * Takes the _id of the first row of the Calendars query in the provider's default order.
     * Returns -1 when the query is null or empty, or when getColumnIndexOrThrow throws
     * IllegalArgumentException. The long is narrowed to int on return.
     */
    public final int getFirstCalendarId() {
        long calenderid = -1;
        try {
            Cursor userCursor2 = this.context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (userCursor2 != null) {
                try {
                    if (userCursor2.getCount() != 0) {
                        userCursor2.moveToFirst();
                        int id_column = userCursor2.getColumnIndexOrThrow("_id");
                        calenderid = (long) userCursor2.getInt(id_column);
                    }
                } finally {
                    userCursor2.close();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return (int) calenderid;
    }

    /**
     * Null when nothing is stored or the row has no dtstart; an index past the list end throws.
     */
    public Long getStart(int index) {
        if (this.eventValues == null || this.eventValues.size() <= 0) {
            return null;
        }
        Long start = (Long) ((ContentValues) this.eventValues.get(index)).get("dtstart");
        return start == null ? null : start;
    }

    /**
     * Null when nothing is stored; an index past the list end throws.
     */
    public String getTitle(int index) {
        if (this.eventValues == null || this.eventValues.size() <= 0) {
            return null;
        }
        return (String) ((ContentValues) this.eventValues.get(index)).get("title");
    }

    /**
     * Converts an alarm property into a reminder row of minutes before dtstart, with method 0, 1
     * or 2 for DALARM, AALARM or MALARM. dtstart must already be in the row, so an alarm listed
     * before DTSTART adds nothing. Each event keeps at most five reminders.
     */
    public final void parseAlarm(VProperty property, ContentValues eventValues, ArrayList<ContentValues> reminderValues) {
        String[] alarmDatas = property.value.split(";");
        int method = -1;
        if (property.name.equalsIgnoreCase("DALARM")) {
            method = 0;
        } else if (property.name.equalsIgnoreCase("AALARM")) {
            method = 1;
        } else if (property.name.equalsIgnoreCase("MALARM")) {
            method = 2;
        }
        // Only values whose first ';' part begins with a yyyyMMdd date are used; anything after
        // the first part is ignored.
        if (!isDateOnly(alarmDatas[0])) {
            return;
        }
        String alarmDate = alarmDatas[0];
        CalendarTime time = new CalendarTime();
        time.setFromRfc2445(alarmDate);
        time.setTimezone("UTC");
        Long alarmMillis = Long.valueOf(time.normalize());
        Long eventMillis = (Long) eventValues.get("dtstart");
        if (alarmMillis != null && eventMillis != null) {
            // For example, an alarm 15 minutes before the start: 900000 ms / 1000 = 900 s, / 60 =
            // 15. An alarm after the start gives negative minutes.
            int minutes = (int) (Long.valueOf(eventMillis.longValue() - alarmMillis.longValue()).longValue() / 1000) / 60;
            ContentValues contentValues = new ContentValues();
            contentValues.put("minutes", Integer.valueOf(minutes));
            contentValues.put("method", Integer.valueOf(method));
            if (reminderValues.size() < 5) {
                reminderValues.add(contentValues);
            }
        }
    }

    /**
     * Maps a TZ offset such as "+09:00" or "-0500" to a zone id listed in R.array.timezone_values.
     * For "+0530" the digits split into 05 and 30, giving 5*3600000 + 30*60000 = 19800000 ms, and
     * the first available id with that raw offset that also appears in the resource list is
     * chosen. When none matches, the given zone is kept.
     */
    public final String resolveTimeZone(String timezone, VProperty prop) {
        String value = prop.value;
        if (Feature.isKoreanFeature() && value.equals("+09:00")) {
            return "Asia/Seoul";
        }
        // The first character is treated as the sign and dropped; an empty value counts as zero
        // offset.
        String offsetStr = value.isEmpty() ? "00:00" : value.substring(1);
        String[] paddingTime = new String[]{"0", "0"};
        boolean found = false;
        try {
            // Only the first character after the sign is tested; a non-digit there means the value
            // is not a numeric offset.
            Integer.valueOf(offsetStr.substring(0, 1));
        } catch (NumberFormatException e) {
            // Not a numeric offset: keep the given zone if it is a known one
            String[] timezoneValues = this.context.getResources().getStringArray(R.array.timezone_values);
            int length = timezoneValues.length;
            int i = 0;
            while (i < length) {
                if (timezoneValues[i].equals(timezone)) {
                    found = true;
                    break;
                }
                i++;
            }
            if (found) {
                return timezone;
            }
            return "Europe/London";
        }
        // Both "HH:MM" and "HHMM" are accepted; a bare "HH" leaves the minutes at the padded "0".
        if (offsetStr.contains(":")) {
            paddingTime = offsetStr.split(":");
        } else {
            paddingTime[0] = offsetStr.substring(0, 2);
            if (offsetStr.length() >= 4) {
                paddingTime[1] = offsetStr.substring(2, 4);
            }
        }
        if (paddingTime != null) {
            Integer hour = Integer.valueOf(paddingTime[0]);
            Integer minute = Integer.valueOf(paddingTime[1]);
            int offset = (hour.intValue() * 3600000) + (minute.intValue() * 60000);
            // A '-' anywhere in the value negates the offset; for example, "-05:00" gives
            // -18000000.
            if (value.contains("-")) {
                offset *= -1;
            }
            // TimeZone.getAvailableIDs matches raw offsets, without daylight saving.
            String[] ids = TimeZone.getAvailableIDs(offset);
            if (ids != null) {
                String[] timezones = this.context.getResources().getStringArray(R.array.timezone_values);
                for (String id : ids) {
                    for (String timezone2 : timezones) {
                        if (timezone2.equals(id)) {
                            found = true;
                            timezone = id;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
                // Only reached when no zone matched and the caller passed null. In China and HK/TW
                // builds, the first listed zone whose current offset, daylight saving included,
                // equals the value is taken.
                if (timezone == null) {
                    if (!Feature.isChinaFeature()) {
                        if (!Feature.isHKTWFeature()) {
                            return timezone;
                        }
                    }
                    for (String tz2 : timezones) {
                        if (offset == TimeZone.getTimeZone(tz2).getOffset(System.currentTimeMillis())) {
                            timezone = tz2;
                            break;
                        }
                    }
                }
            }
        }
        return timezone;
    }

    /**
     * A vCalendar 1.0 rule (D, W, MP, MD, YM or YD with its interval, its list and #count or an
     * end date, e.g. "W1 WE #4", "MP1 1+ 2- MO #0", "MD2 1 LD 20271231T000000Z") in RFC 5545 form;
     * #0 repeats forever and no duration is the 1.0 default, #2. Another rule is returned as given.
     */
    static String fromVCal10(String rule) {
        // The first token carries the kind and the interval, for example "YD10" gives kind "YD"
        // and interval "10". An RFC 5545 rule such as "FREQ=DAILY" has no known kind and comes
        // back untrimmed and unchanged.
        String[] tokens = rule.trim().toUpperCase(Locale.ROOT).split("\\s+");
        String kind = tokens[0].replaceAll("\\d+$", "");
        String interval = tokens[0].substring(kind.length());
        String by;
        StringBuilder sb = new StringBuilder("FREQ=");
        switch (kind) {
            case "D": sb.append("DAILY"); by = null; break;
            case "W": sb.append("WEEKLY"); by = "BYDAY"; break;
            case "MP": sb.append("MONTHLY"); by = "BYDAY"; break;
            case "MD": sb.append("MONTHLY"); by = "BYMONTHDAY"; break;
            case "YM": sb.append("YEARLY"); by = "BYMONTH"; break;
            case "YD": sb.append("YEARLY"); by = "BYYEARDAY"; break;
            default: return rule;
        }
        // Without a # count or end date, the rule ends after two occurrences; for example, "D2"
        // gives "FREQ=DAILY;COUNT=2;INTERVAL=2".
        String end = ";COUNT=2";
        List<String> list = new ArrayList<>();
        List<String> ordinals = new ArrayList<>();
        boolean afterDay = false;
        for (int i = 1; i < tokens.length; i++) {
            // Tokens have '$' removed before classification, so a day written with it is handled
            // like the bare day.
            String t = tokens[i].replace("$", "");
            if (t.startsWith("#")) {
                end = t.equals("#0") ? "" : ";COUNT=" + t.substring(1);
            } else if (t.length() >= 8) {
                end = ";UNTIL=" + t;
            } else if (t.equals("LD")) {
                list.add("-1");
            } else if (!t.isEmpty() && Character.isDigit(t.charAt(0))) {
                // "3-" counts from the end; in MP the numbers are ordinals of the days after them.
                String n = (t.endsWith("-") ? "-" : "") + t.replaceAll("[+-]", "");
                if (!kind.equals("MP")) {
                    list.add(n);
                    continue;
                }
                // A number after a day starts a new ordinal group, so "MP1 1+ MO 2+ TU" gives
                // 1MO,2TU rather than 1TU,2TU.
                if (afterDay) {
                    ordinals.clear();
                    afterDay = false;
                }
                ordinals.add(n);
            } else if (!t.isEmpty()) {
                afterDay = true;
                // A day with no ordinals is added bare; in W rules ordinals are never collected,
                // so "W1 MO TU #4" gives "FREQ=WEEKLY;COUNT=4;BYDAY=MO,TU".
                if (ordinals.isEmpty()) {
                    list.add(t);
                }
                for (String o : ordinals) {
                    list.add(o + t);
                }
            }
        }
        sb.append(end);
        // An interval of 1 is left out; for example, "MP1 1+ 2- MO #0" becomes
        // "FREQ=MONTHLY;BYDAY=1MO,-2MO".
        if (!interval.isEmpty() && !interval.equals("1")) {
            sb.append(";INTERVAL=").append(interval);
        }
        // D rules have no BY part, so any numbers collected for them are dropped.
        if (by != null && !list.isEmpty()) {
            sb.append(';').append(by).append('=').append(TextUtils.join(",", list));
        }
        return sb.toString();
    }

    /**
     * Builds one event row from a VEVENT's properties, skipping those with null values. A TZ
     * property inside the event overrides the zone passed in. After the walk, a missing dtstart
     * becomes now, and a missing or earlier dtend becomes start plus 3600000 ms (one hour). allDay
     * defaults to 0.
     */
    public final ContentValues parseEvent(VComponent c, int calendarId, String timezone, ArrayList<ContentValues> reminderList) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", Integer.valueOf(calendarId));
        boolean allDayEvent = false;
        Iterator iterator = c.properties.iterator();
        while (iterator.hasNext()) {
            VProperty prop = (VProperty) iterator.next();
            if (prop.value != null) {
                CalendarTime ptime = new CalendarTime();
                if (prop.name.equalsIgnoreCase("DESCRIPTION")) {
                    // Descriptions are cut to 8192 characters before the text conversion.
                    if (prop.value.length() > 8192) {
                        prop.value = prop.value.substring(0, 8192);
                    }
                    // CRLF becomes LF, and the two-character text backslash-n becomes a real
                    // newline; title and location get the same treatment.
                    values.put("description", prop.value.replaceAll("\r\n", "\n").replaceAll("\\\\n", "\\\n"));
                } else if (prop.name.equalsIgnoreCase("DTEND")) {
                    try {
                        ptime.setFromRfc2445(prop.value);
                        // An all-day value is switched to UTC before its millis are taken; dtend
                        // does not affect the allDay flag.
                        if (ptime.isAllDay()) {
                            ptime.setTimezone("UTC");
                            ptime.normalize();
                        }
                        values.put("dtend", Long.valueOf(ptime.normalize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (prop.name.equalsIgnoreCase("DTSTART")) {
                    try {
                        ptime.setFromRfc2445(prop.value);
                        if (ptime.isAllDay()) {
                            ptime.setTimezone("UTC");
                            ptime.normalize();
                        }
                        values.put("dtstart", Long.valueOf(ptime.normalize()));
                        if (ptime.isAllDay()) {
                            allDayEvent = true;
                        }
                        // allDay comes from DTSTART alone; a DTSTART that fails to parse leaves
                        // the flag unset for the default below.
                        values.put("allDay", Integer.valueOf(allDayEvent ? 1 : 0));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (prop.name.equalsIgnoreCase("SUMMARY") || prop.name.equalsIgnoreCase("SUBJECT")) {
                    values.put("title", prop.value.replaceAll("\r\n", "\n").replaceAll("\\\\n", "\\\n"));
                } else if (prop.name.equalsIgnoreCase("LOCATION")) {
                    values.put("eventLocation", prop.value.replaceAll("\r\n", "\n").replaceAll("\\\\n", "\\\n"));
                } else if (prop.name.equalsIgnoreCase("GEO")) {
                    // "lat,lon" is scaled by 10^6 and rounded to int, so "37.5,127.0" stores
                    // 37500000 and 127000000; fillEventInfo divides by the same factor on export.
                    String[] gps_str = prop.value.split(",");
                    if (gps_str != null && gps_str.length == 2) {
                        int latitude = Math.round(Float.parseFloat(gps_str[0]) * ((float) Math.pow(10.0d, 6.0d)));
                        int longitude = Math.round(Float.parseFloat(gps_str[1]) * ((float) Math.pow(10.0d, 6.0d)));
                        values.put("latitude", Integer.valueOf(latitude));
                        values.put("longitude", Integer.valueOf(longitude));
                    }
                } else if (prop.name.equalsIgnoreCase("DUE")) {
                    // The DUE text is stored unchanged as the duration; normalizeValues later
                    // decides whether it or dtend is kept.
                    values.put("duration", prop.value);
                } else if (prop.name.equalsIgnoreCase("RRULE")) {
                    RecurrenceRule rrule = new RecurrenceRule();
                    try {
                        // A vCalendar 1.0 rule is stored in its RFC 5545 form, and only if
                        // RecurrenceRule accepts it; otherwise the event is imported without
                        // recurrence.
                        String rule = fromVCal10(prop.value);
                        rrule.parse(rule);
                        values.put("rrule", rule);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else if (prop.name.equalsIgnoreCase("COMPLETED")) {
                    try {
                        ptime.setFromRfc2445(prop.value);
                        values.put("lastDate", Long.valueOf(ptime.normalize()));
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                } else if (prop.name.equalsIgnoreCase("TZ")) {
                    // The current zone is the fallback when the event's TZ value is not a numeric
                    // offset.
                    timezone = resolveTimeZone(timezone, prop);
                } else if (prop.name.equalsIgnoreCase("X-STICKER")) {
                    try {
                        values.put("sticker_type", Integer.valueOf(Integer.parseInt(prop.value)));
                    } catch (NumberFormatException e4) {
                        e4.printStackTrace();
                    }
                } else if (prop.name.equalsIgnoreCase("X-MAP-IMAGE")) {
                    // Flag 2 is Base64.NO_WRAP, the same flag fillEventInfo uses to encode the
                    // blob.
                    values.put("map", Base64.decode(prop.value, 2));
                } else if (prop.name.equalsIgnoreCase("DALARM") || prop.name.equalsIgnoreCase("AALARM") || prop.name.equalsIgnoreCase("MALARM")) {
                    parseAlarm(prop, values, reminderList);
                }
            }
        }
        // An all-day event always gets "UTC"; without any known zone, eventTimezone is left for
        // normalizeValues.
        if (timezone != null) {
            String str = "eventTimezone";
            if (allDayEvent) {
                timezone = "UTC";
            }
            values.put(str, timezone);
        }
        Long start = (Long) values.get("dtstart");
        Long end = (Long) values.get("dtend");
        if (start == null) {
            start = Long.valueOf(System.currentTimeMillis());
            values.put("dtstart", start);
        }
        if (end == null || start.longValue() > end.longValue()) {
            values.put("dtend", Long.valueOf(start.longValue() + 3600000));
        }
        if (!values.containsKey("allDay")) {
            values.put("allDay", Integer.valueOf(0));
        }
        return values;
    }

    /**
     * Replaces the stored events with one row but leaves reminderLists untouched; insertAll then
     * needs reminderLists to hold a list at index 0.
     */
    public void setValues(ContentValues values) {
        this.eventValues.clear();
        this.eventValues.add(values);
    }

    /**
     * Keeps both lists at one aligned entry each.
     */
    public void setEventWithReminders(ContentValues event, ArrayList<ContentValues> reminders) {
        this.eventValues.clear();
        this.eventValues.add(event);
        this.reminderLists.clear();
        this.reminderLists.add(reminders);
    }

    /**
     * Returns null for null input, a format error (after a parse_error toast; a toast failure is
     * caught) or a document with no VEVENT. Earlier results are cleared only after a successful
     * parse, so a failed parse keeps them.
     */
    public ArrayList parse(String vCalendar) {
        VCalendarParser parser = new VCalendarParser();
        ICalDocument document = new ICalDocument();
        if (vCalendar == null) {
            return null;
        }
        try {
            // CRLF is first turned into LF and then every LF into CRLF, so mixed line endings
            // become uniform CRLF without doubled CR.
            parser.parseDocument(vCalendar.replace("\r\n", "\n").replace("\n", "\r\n"), document, this.ignoreTimeZone);
        } catch (VCalendarFormatException e) {
            try {
                Toast.makeText(this.context, R.string.parse_error, Toast.LENGTH_SHORT).show();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            return null;
        }
        this.eventValues.clear();
        this.reminderLists.clear();
        // Calendar id 1 is used unless a VCALENDAR component is read without ignoreTimeZone;
        // calendarId and timezone then carry forward to later components in list order.
        int calendarId = 1;
        String timezone = null;
        for (VComponent c : (List<VComponent>) document.components) {
            ArrayList<ContentValues> reminderList = new ArrayList();
            // With ignoreTimeZone a VCALENDAR TZ is read as a raw offset; VEVENTs are read below
            // either way.
            if (this.ignoreTimeZone) {
                if (c.name.equalsIgnoreCase("VCALENDAR")) {
                    Iterator iterator = c.properties.iterator();
                    while (iterator.hasNext()) {
                        VProperty prop = (VProperty) iterator.next();
                        if (prop.value != null && prop.name.equalsIgnoreCase("TZ")) {
                            String value = prop.value;
                            // The offset must be "HH" or "HH:MM" after a one-character sign;
                            // "+05:30" gives 19800000, and the first id with that raw offset is
                            // taken without checking the resource list.
                            String offsetStr = value.substring(1);
                            String[] parts = offsetStr.split(":");
                            if (parts != null) {
                                Integer hour = Integer.valueOf(parts[0]);
                                Integer minute = Integer.valueOf(parts.length > 1 ? parts[1] : "0");
                                int offset = (hour.intValue() * 3600000) + (minute.intValue() * 60000);
                                if (value.contains("-")) {
                                    offset *= -1;
                                }
                                String[] ids = TimeZone.getAvailableIDs(offset);
                                if (ids != null && ids.length > 0) {
                                    timezone = ids[0];
                                }
                            }
                        }
                    }
                }
            } else if (c.name.equalsIgnoreCase("VCALENDAR")) {
                // May be -1 when no calendar can be read.
                calendarId = getFirstCalendarId();
                Iterator iterator2 = c.properties.iterator();
                while (iterator2.hasNext()) {
                    VProperty prop = (VProperty) iterator2.next();
                    if (prop.value != null) {
                        if (prop.name.equalsIgnoreCase("TZ")) {
                            timezone = resolveTimeZone(timezone, prop);
                        }
                    }
                }
            }
            // Each VEVENT gets a fresh reminder list, added at the same time as its row so
            // positions stay aligned.
            if (c.name.equalsIgnoreCase("VEVENT")) {
                ContentValues values = parseEvent(c, calendarId, timezone, reminderList);
                this.eventValues.add(values);
                this.reminderLists.add(reminderList);
            }
        }
        // Returns the live eventValues list, so later clears and inserts change what the caller
        // holds.
        return this.eventValues.size() != 0 ? this.eventValues : null;
    }

    /**
     * Normalizes each stored row in place and inserts it, then inserts the reminders at the same
     * position. insertReminders does nothing for a null URI. Returns true if at least one insert
     * produced a URI.
     */
    public boolean insertAll() {
        boolean inserted = false;
        int j = 0;
        Iterator iterator = this.eventValues.iterator();
        while (iterator.hasNext()) {
            ContentValues values = (ContentValues) iterator.next();
            normalizeValues(values);
            Uri uri = this.context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            insertReminders(uri, (ArrayList) this.reminderLists.get(j));
            if (uri != null) {
                inserted = true;
            }
            j++;
        }
        return inserted;
    }

    /**
     * Forces every row into calenderId, inserts it and returns the InsertedEvent of the last row,
     * or null when nothing is stored. Reminders come from the first reminder list. Start and end
     * are recomputed with the same now and one-hour rules as parseEvent.
     */
    public InsertedEvent insertEvent(Context context, int calenderId, String accountName, int accountType) {
        InsertedEvent insertedEvent = null;
        Iterator iterator = this.eventValues.iterator();
        while (iterator.hasNext()) {
            ContentValues cv = (ContentValues) iterator.next();
            normalizeValues(cv);
            cv.put("calendar_id", Integer.valueOf(calenderId));
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);
            Long start = (Long) cv.get("dtstart");
            Long end = (Long) cv.get("dtend");
            if (start == null) {
                start = Long.valueOf(System.currentTimeMillis());
            }
            if (end == null || start.longValue() > end.longValue()) {
                end = Long.valueOf(3600000 + start.longValue());
            }
            insertedEvent = new InsertedEvent(uri, start.longValue(), end.longValue());
            insertReminders(uri, (ArrayList) this.reminderLists.get(0));
        }
        return insertedEvent;
    }

    /**
     * The event id is parsed from the URI's last segment, and each reminder row gets event_id set
     * in place before insertion, so the caller's ContentValues are changed.
     */
    public final void insertReminders(Uri uri, ArrayList<ContentValues> reminders) {
        if (uri != null && reminders != null && reminders.size() >= 1) {
            long eventId = ContentUris.parseId(uri);
            Iterator iterator = reminders.iterator();
            while (iterator.hasNext()) {
                ContentValues values = (ContentValues) iterator.next();
                values.put("event_id", Long.valueOf(eventId));
                this.context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            }
        }
    }

    /**
     * Rejects a null context and parses nothing.
     */
    public VCalendarImporter(Context context, boolean ignoreTimeZone) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.ignoreTimeZone = ignoreTimeZone;
        this.context = context;
    }

    /**
     * Exports the stored times and rule of the event at uri.
     */
    public String exportEvent() {
        return exportEventRange(false, 0, 0);
    }

    /**
     * The index must be within reminderLists, or get throws.
     */
    public ArrayList getReminders(int index) {
        return (ArrayList) this.reminderLists.get(index);
    }

    /**
     * Parses at once, filling eventValues and reminderLists; null or unparseable input leaves the
     * lists empty.
     */
    public VCalendarImporter(Context context, String vCalendar, boolean ignoreTimeZone) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.ignoreTimeZone = ignoreTimeZone;
        this.context = context;
        parse(vCalendar);
    }

    /**
     * Export constructor; unlike the others it does not reject a null context, and
     * exportEventRange then returns null.
     */
    public VCalendarImporter(Context context, Uri result, boolean ignoreTimeZone) {
        this.context = context;
        this.uri = result;
        this.ignoreTimeZone = ignoreTimeZone;
    }

    public void fillEventDefault(VCalendarInfo info, Cursor c, Cursor mapCursor) {
        fillEventInfo(info, c, mapCursor, false, 0, 0);
    }

    /**
     * Fills one EventDetails from the cursor row. this.uri must be set, since it is dereferenced
     * for the URI string and reminders. gmtOffset is the zone's offset at the current time,
     * daylight saving included; for example, -12600000 gives "-03:30". An unknown zone id maps to
     * GMT through TimeZone.getTimeZone, giving "+00:00".
     */
    public void fillEventInfo(VCalendarInfo mInfo, Cursor c, Cursor mapCursor, boolean needRange, long beginTime, long endTime) {
        String timezone = c.getString(c.getColumnIndexOrThrow("eventTimezone"));
        if (timezone != null) {
            TimeZone tz = TimeZone.getTimeZone(timezone);
            Calendar calendar = Calendar.getInstance();
            long yearStartTime = calendar.getTimeInMillis();
            int myOffset = tz.getOffset(yearStartTime);
            int mIso8601StringLen = Math.abs(myOffset);
            StringBuilder sb = new StringBuilder();
            if (myOffset < 0) {
                sb.append('-');
            } else {
                sb.append('+');
            }
            sb.append(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(mIso8601StringLen / 3600000)));
            sb.append(':');
            int mins = (mIso8601StringLen / 60000) % 60;
            if (mins < 10) {
                sb.append('0');
            }
            sb.append(mins);
            mInfo.gmtOffset = sb.toString();
        } else {
            mInfo.gmtOffset = "+00:00";
        }
        VCalendarInfo.EventDetails details = new VCalendarInfo.EventDetails();
        // Without a range, the stored times are used and a null dtend becomes 0.
        if (!needRange) {
            beginTime = c.getLong(c.getColumnIndexOrThrow("dtstart"));
            if (c.isNull(c.getColumnIndexOrThrow("dtend"))) {
                endTime = 0;
            } else {
                endTime = c.getLong(c.getColumnIndexOrThrow("dtend"));
            }
        }
        String duration = c.getString(c.getColumnIndexOrThrow("duration"));
        String rrule = c.getString(c.getColumnIndexOrThrow("rrule"));
        // With a range, the rule is emptied so the export describes a single occurrence at the
        // given times.
        if (needRange) {
            rrule = "";
        }
        long lastOccurrence = 0;
        try {
            // endMillis is never null here, so resolveEndMillis returns endTime itself; a zero end
            // leaves lastOccurrence unset below.
            lastOccurrence = resolveEndMillis(beginTime, Long.valueOf(endTime), duration, rrule, timezone);
        } catch (TimeParseException e) {
            e.printStackTrace();
        }
        // With no end, an end is built from the duration; with a range, the rule is "" rather than
        // null, so this also runs for a zero range end.
        if (endTime == 0 && rrule != null && duration != null) {
            Duration dur = new Duration();
            try {
                dur.set(duration);
            } catch (TimeParseException e2) {
                e2.printStackTrace();
            }
            endTime = beginTime + dur.getMillis();
        }
        details.uri = this.uri.toString();
        details.description = c.getString(c.getColumnIndexOrThrow("description"));
        // All four time strings are formatted in UTC; the date forms keep only the first 8
        // characters.
        details.endDateTime = formatTime(endTime, "UTC", false);
        details.endDate = formatTime(endTime, "UTC", true);
        details.startDateTime = formatTime(beginTime, "UTC", false);
        details.startDate = formatTime(beginTime, "UTC", true);
        details.duration = duration;
        details.allDay = c.getInt(c.getColumnIndexOrThrow("allDay")) != 0;
        details.location = c.getString(c.getColumnIndexOrThrow("eventLocation"));
        details.latitude = ((float) c.getInt(c.getColumnIndexOrThrow("latitude"))) / ((float) Math.pow(10.0d, 6.0d));
        details.longitude = ((float) c.getInt(c.getColumnIndexOrThrow("longitude"))) / ((float) Math.pow(10.0d, 6.0d));
        details.hasAlarm = c.getString(c.getColumnIndexOrThrow("hasAlarm"));
        details.timezone = c.getString(c.getColumnIndexOrThrow("eventTimezone"));
        details.startMillis = beginTime;
        if (lastOccurrence > 0) {
            details.lastOccurrence = formatTime(lastOccurrence, "UTC", false);
        }
        details.rrule = rrule;
        details.eventStatus = c.getString(c.getColumnIndexOrThrow("eventStatus"));
        details.title = c.getString(c.getColumnIndexOrThrow("title"));
        // A missing sticker_type column makes getColumnIndexOrThrow throw, which stores -1.
        try {
            details.stickerType = c.getInt(c.getColumnIndexOrThrow("sticker_type"));
        } catch (Exception e3) {
            details.stickerType = -1;
        }
        if (mapCursor != null && mapCursor.getCount() > 0) {
            details.mapImage = Base64.encodeToString(mapCursor.getBlob(mapCursor.getColumnIndexOrThrow("map")), 2);
        }
        // hasAlarm is read as text, so a stored "0" is not blank and still triggers the reminder
        // query.
        if (!isBlank(details.hasAlarm)) {
            fillReminders(details, this.uri.getLastPathSegment());
        }
        mInfo.addDetails(details);
    }
}
