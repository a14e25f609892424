/*
 * Helpers for bringing vCalendar text into the calendar provider and for showing event times.
 * isVCalendarUri peeks at a URI's first line, and readIcsFile uses it as a gate before reading the
 * whole content as UTF-8. importCalendar passes that text to a VCalendarImporter and shows a
 * failure toast when nothing is inserted. insertEvent turns one parsed event into an Events row,
 * reading each text property through getPropertyText and decodeValue so that ENCODING and CHARSET
 * are honoured. The other methods build locale-dependent date patterns, format start and end
 * times, and look up a calendar colour with a fallback.
 */
package app.calendar.vcal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.calendar.time.CalendarTime;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import app.calendar.ical.ICalComponent.ICalEvent;
import app.calendar.ical.ICalComponent.ICalParameter;
import app.calendar.ical.ICalComponent.ICalProperty;
import recurrence.RecurrenceRule;

import codec.QuotedPrintable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class VCalendarUtils {
    /**
     * getCalendarColor reads column index 3 of this projection, so calendar_color must stay in
     * that position.
     */
    public static final String[] CALENDAR_PROJECTION = {"_id", "calendar_displayName", "ownerAccount", "calendar_color", "account_type", "account_name"};

    /**
     * Opens its own stream and reads one line. Returns true only when that line begins exactly
     * with BEGIN:VCALENDAR, matched case-sensitively with nothing before it. A URI that cannot be
     * opened, or a read error, gives false rather than an exception.
     */
    public static boolean isVCalendarUri(Context context, Uri uri) {
        boolean isVCalendar = false;
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return false;
                }
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String firstLine = bufferedReader.readLine();
                bufferedReader.close();
                inputStreamReader.close();
                if (firstLine != null && !firstLine.isEmpty() && firstLine.startsWith("BEGIN:VCALENDAR")) {
                    isVCalendar = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (inputStream == null) {
                    return false;
                }
            }
            if (inputStream == null) {
                return isVCalendar;
            }
            try {
                inputStream.close();
                return isVCalendar;
            } catch (IOException e) {
                e.printStackTrace();
                return isVCalendar;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Decodes by ENCODING. No encoding returns the raw text, BASE64 or B means Base64,
     * QUOTED-PRINTABLE means joining soft breaks and then decoding, and any other encoding gives
     * null. CHARSET, which defaults to UTF-8, is used both to turn text into bytes and to turn
     * decoded bytes back into text. A null value gives null, and every non-null result has its
     * carriage returns removed.
     */
    public static String decodeValue(ICalProperty property) {
        String charset;
        String encodingName;
        String decoded;
        String value = property.getValue();
        String result = null;
        if (value == null) {
            return null;
        }
        ICalParameter encoding = property.getParameter("ENCODING");
        ICalParameter charsetParameter = property.getParameter("CHARSET");
        if (charsetParameter == null || (charset = charsetParameter.value) == null) {
            charset = "UTF-8";
        }
        if (encoding == null || (encodingName = encoding.value) == null) {
            decoded = property.getValue();
        } else {
            if (!"BASE64".equals(encodingName) && !"B".equals(encoding.value)) {
                if ("QUOTED-PRINTABLE".equals(encoding.value)) {
                    // Join soft line breaks before decoding
                    String[] lines = property.getValue().replaceAll("= ", " ").replaceAll("=\t", "\t").replace("\r\n", "\n").replace("\r", "\n").split("\n");
                    // Lines are joined with no separator and a trailing "=" is dropped. For
                    // example, "caf=" followed by "=C3=A9" becomes "caf=C3=A9", which decodes in
                    // UTF-8 to "café". A line without a trailing "=" is joined the same way, so no
                    // newline is kept between lines.
                    StringBuilder sb = new StringBuilder();
                    int length = lines.length;
                    for (int i = 0; i < length; i++) {
                        String line = lines[i];
                        if (line.endsWith("=")) {
                            line = line.substring(0, line.length() - 1);
                        }
                        sb.append(line);
                    }
                    byte[] bytes = null;
                    try {
                        bytes = sb.toString().getBytes(charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    byte[] decodedBytes = QuotedPrintable.decode(bytes);
                    // When the decoder yields null, the undecoded value is used instead.
                    if (decodedBytes == null) {
                        decoded = property.getValue();
                    } else {
                        try {
                            decoded = new String(decodedBytes, charset);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            decoded = null;
                        }
                    }
                } else {
                    decoded = null;
                }
            } else {
                try {
                    // Malformed Base64 throws IllegalArgumentException, which is caught and gives
                    // null.
                    decoded = new String(Base64.decode(property.getValue(), 0), charset);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    decoded = null;
                }
            }
        }
        if (decoded != null) {
            result = decoded.replaceAll("\r", "");
        }
        return result;
    }

    /**
     * Returns null when the event lacks the property; otherwise returns the decoded text, which
     * can itself be null.
     */
    public static String getPropertyText(ICalEvent event, String name) {
        ICalProperty property = event.getProperty(name);
        if (property != null) {
            return decodeValue(property);
        }
        return null;
    }

    /**
     * All-day events show dates only: one date when start equals end, otherwise "start ~ end".
     * Under the China or HK/TW feature, both instants are first shifted by
     * CalendarUtils.adjustShanghaiOffset. Timed events pair dates from getDateFormatPattern with
     * times from DateUtils, and both the 24-hour setting and useUtc change the formatting flags.
     */
    public static String formatEventTime(Context context, boolean allDay, long start, long end, boolean showDate, boolean useUtc) {
        String popDirection;
        String pattern = getDateFormatPattern(context);
        if (allDay) {
            if (Feature.isChinaFeature() || Feature.isHKTWFeature()) {
                start = CalendarUtils.adjustShanghaiOffset(start);
                end = CalendarUtils.adjustShanghaiOffset(end);
            }
            if (start == end) {
                return DateFormat.format(pattern, start).toString();
            }
            return DateFormat.format(pattern, start).toString() + " ~ " + DateFormat.format(pattern, end).toString();
        }
        String startDate = DateFormat.format(pattern, start).toString();
        String endDate = DateFormat.format(pattern, end).toString();
        int flags = 513;
        if (DateFormat.is24HourFormat(context)) {
            flags = 641;
        }
        if (useUtc) {
            flags |= 0x2000;
        }
        String startTime = DateUtils.formatDateRange(context, start, start, flags);
        String endTime = DateUtils.formatDateRange(context, end, end, flags);
        // Bidi embedding marks keep the parts in order in right-to-left locales
        String leftToRight = "";
        String rightToLeft = leftToRight;
        // Only Arabic and Urdu get the embedding characters. In every other locale all three
        // markers are empty strings and add nothing.
        if (CalendarUtils.isArabic() || CalendarUtils.isUrdu()) {
            leftToRight = "\u202a";
            rightToLeft = "\u202b";
            popDirection = "\u202c";
        } else {
            popDirection = leftToRight;
        }
        // There are three layouts. Equal instants give "date time". The same calendar day gives
        // "time ~ time", with the date in front when showDate is set; for example 9:00 to 10:00
        // becomes the date, then "9:00 ~ 10:00" in the locale's time style. Different days give
        // "date time ~ date time".
        if (start == end) {
            return startDate + " " + leftToRight + startTime;
        } else if (startDate.equals(endDate)) {
            if (!showDate) {
                return leftToRight + startTime + rightToLeft + " ~ " + leftToRight + endTime;
            } else if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("fa")) {
                return startDate + "\u200f\u200e" + startTime + " ~ " + endTime;
            } else {
                return startDate + " " + leftToRight + startTime + rightToLeft + " ~ " + leftToRight + endTime;
            }
        } else {
            return startDate + " " + leftToRight + startTime + popDirection + " ~ " + endDate + " " + leftToRight + endTime;
        }
    }

    /**
     * Starts from the day-month-year resource pattern. It switches to the month-first or
     * year-first resource when the date order is "MDY" or "YMD", ignoring case; any other order
     * keeps day-month-year. Chinese locales replace each choice with a fixed pattern that puts the
     * short weekday after the date.
     */
    public static String getDateFormatPattern(Context context) {
        String dateOrder = new String(CalendarUtils.getDateOrder());
        String pattern = context.getResources().getString(R.string.EEEEddmmyy);
        if (CalendarUtils.isChinese()) {
            pattern = "dd/MM/yyyy EEE";
        }
        if ("MDY".equalsIgnoreCase(dateOrder)) {
            pattern = context.getResources().getString(R.string.EEEEmmddyy);
            if (CalendarUtils.isChinese()) {
                pattern = "MM/dd/yyyy EEE";
            }
        } else if ("YMD".equalsIgnoreCase(dateOrder)) {
            pattern = context.getResources().getString(R.string.EEEEyymmdd);
            if (CalendarUtils.isChinese()) {
                pattern = "yyyy/MM/dd EEE";
            }
        }
        return pattern;
    }

    /**
     * Maps the system date order, written in either the "yyyy-mm-dd" style or the "ymd" style, to
     * a pattern with the full weekday. Year-first and day-first orders put the weekday in front.
     * Month-first keeps "MM/dd/yyyy EEEE" with the weekday last. An unrecognised order is logged
     * and falls back to "EEEE dd/MM/yyyy".
     */
    public static String formatSystemDate(long time, Context context) {
        String dateOrder = new String(CalendarUtils.getDateOrder());
        String pattern = "MM/dd/yyyy EEEE";
        if (!"yyyy-mm-dd".equalsIgnoreCase(dateOrder)) {
            if (!"dd-mm-yyyy".equalsIgnoreCase(dateOrder)) {
                if (!"mm-dd-yyyy".equalsIgnoreCase(dateOrder)) {
                    if ("ymd".equalsIgnoreCase(dateOrder)) {
                        pattern = "EEEE yyyy/MM/dd";
                    } else if (!"dmy".equalsIgnoreCase(dateOrder)) {
                        if (!"mdy".equalsIgnoreCase(dateOrder)) {
                            Log.d("Calendar$VCalUtils", "Invalid system date format");
                            pattern = "EEEE dd/MM/yyyy";
                        }
                    } else {
                        pattern = "EEEE dd/MM/yyyy";
                    }
                }
            } else {
                pattern = "EEEE dd/MM/yyyy";
            }
        } else {
            pattern = "EEEE yyyy/MM/dd";
        }
        return DateFormat.format(pattern, time).toString();
    }

    /**
     * Returns the colour of the first calendar whose access level is at least 500 and whose
     * account name is 'My calendar'. The initial value is returned unchanged when the query gives
     * no cursor, returns no rows, or throws.
     */
    public static int getCalendarColor(Context context) {
        Cursor cursor = null;
        int color = -16468481;
        try {
            try {
                cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, "calendar_access_level>=500 AND account_name='My calendar'", null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        color = cursor.getInt(3);
                    }
                    cursor.close();
                    return color;
                } else {
                    return -16468481;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                return -16468481;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns null when the URI is null, fails isVCalendarUri, cannot be opened, or reports no
     * available bytes. It also returns null when any error occurs, OutOfMemoryError included. The
     * URI is opened twice: once by isVCalendarUri and once here.
     */
    public static String readIcsFile(Context context, Uri uri) {
        String content = null;
        if (uri != null && isVCalendarUri(context, uri)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (inputStream != null) {
                    int available = inputStream.available();
                    if (available > 0) {
                        // The buffer is sized once from available(), but the loop reads until end
                        // of stream, so longer content is collected in several chunks.
                        byte[] buffer = new byte[available];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        // The bytes are always decoded as UTF-8, whatever CHARSET the content
                        // declares.
                        content = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * Delegates to VCalendarImporter.insertEvent. A null result shows a short "failed" toast and
     * returns null, so this must run on a thread where a Toast can be created.
     */
    public static VCalendarImporter.InsertedEvent importCalendar(Context context, String content, boolean flag, int calendarIndex, String accountName, int mode) {
        VCalendarImporter importer = new VCalendarImporter(context, content, flag);
        VCalendarImporter.InsertedEvent insertedEvent = importer.insertEvent(context, calendarIndex, accountName, mode);
        if (insertedEvent == null) {
            Toast.makeText(context, context.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
            return null;
        }
        return insertedEvent;
    }

    /**
     * Builds one Events row from the event and inserts it, clearing contentValues first so the
     * caller can reuse one instance. Returns null without inserting when DTSTART is missing or
     * unparsable, DTEND or DUE is unparsable, or both DTEND and DUE are missing.
     */
    public static Uri insertEvent(ContentResolver contentResolver, ICalEvent event, long calendarId, int status, ContentValues contentValues) {
        contentValues.clear();
        String title = getPropertyText(event, "SUMMARY");
        if (title != null) {
            // The title alone also turns "=0D" and "=0A" into CR and LF. Then the title,
            // description and location each unescape "\n" to a newline and "\," and "\;" to bare
            // punctuation, so "a\,b" becomes "a,b".
            contentValues.put("title", title.replaceAll("=0D", "\r").replaceAll("=0A", "\n").replaceAll("\\\\n", "\\\n").replaceAll("\\\\,", ",").replaceAll("\\\\;", ";"));
        }
        contentValues.put("eventStatus", Integer.valueOf(status));
        String description = getPropertyText(event, "DESCRIPTION");
        // An empty description or location is left out of the row, while the title is stored even
        // when empty.
        if (!TextUtils.isEmpty(description)) {
            contentValues.put("description", description.replaceAll("\\\\n", "\\\n").replaceAll("\\\\,", ",").replaceAll("\\\\;", ";"));
        }
        String location = getPropertyText(event, "LOCATION");
        if (!TextUtils.isEmpty(location)) {
            contentValues.put("eventLocation", location.replaceAll("\\\\n", "\\\n").replaceAll("\\\\,", ",").replaceAll("\\\\;", ";"));
        }
        contentValues.put("calendar_id", Long.valueOf(calendarId));
        // One CalendarTime, starting in UTC, is reused for DTSTART, DTEND and DUE. Only DTSTART's
        // TZID is applied; DTEND and DUE are parsed into the same instance without reading their
        // own TZID. A parse failure returns null, leaving contentValues partly filled.
        CalendarTime calendarTime = new CalendarTime("UTC");
        String startValue = null;
        String endValue = null;
        String dueValue = null;
        ICalProperty startProperty = event.getProperty("DTSTART");
        if (startProperty != null) {
            startValue = startProperty.getValue();
            if (!TextUtils.isEmpty(startValue)) {
                ICalParameter timezone = startProperty.getParameter("TZID");
                if (timezone != null && timezone.value != null) {
                    calendarTime.setTimezone(timezone.value);
                }
                try {
                    calendarTime.setFromRfc2445(startValue);
                } catch (Exception e) {
                    return null;
                }
                // allDay is only ever put as 1; a timed start leaves the column unset.
                if (calendarTime.isAllDay()) {
                    contentValues.put("allDay", 1);
                }
                contentValues.put("dtstart", Long.valueOf(calendarTime.normalize()));
                contentValues.put("eventTimezone", calendarTime.getTimezone());
            }
            ICalProperty endProperty = event.getProperty("DTEND");
            if (endProperty != null) {
                endValue = endProperty.getValue();
                if (!TextUtils.isEmpty(endValue)) {
                    try {
                        calendarTime.setFromRfc2445(endValue);
                    } catch (Exception e) {
                        return null;
                    }
                    contentValues.put("dtend", Long.valueOf(calendarTime.normalize()));
                }
            }
            ICalProperty dueProperty = event.getProperty("DUE");
            if (dueProperty != null) {
                dueValue = dueProperty.getValue();
                if (!TextUtils.isEmpty(dueValue)) {
                    // The DUE time is stored as a duration in seconds from the start.
                    try {
                        calendarTime.setFromRfc2445(dueValue);
                    } catch (Exception e) {
                        return null;
                    }
                    // The duration is DUE minus dtstart in whole seconds, so a DUE one hour after
                    // the start gives 3600000 ms and "P3600S". Without a stored dtstart, no
                    // duration is written.
                    Long dtstart = contentValues.getAsLong("dtstart");
                    if (dtstart != null) {
                        contentValues.put("duration", "P" + ((calendarTime.normalize() - dtstart) / 1000) + "S");
                    }
                }
            }
        }
        // Requires a non-empty start plus a non-empty DTEND or DUE. An event that has both can
        // store both dtend and duration.
        if (TextUtils.isEmpty(startValue) || (TextUtils.isEmpty(endValue) && TextUtils.isEmpty(dueValue))) {
            return null;
        }
        RecurrenceRule recurrenceRule = new RecurrenceRule();
        ICalProperty ruleProperty = event.getProperty("RRULE");
        if (ruleProperty != null) {
            String rule = ruleProperty.getValue();
            // The rule text is stored in rrule exactly as received.
            recurrenceRule.parse(rule);
            contentValues.put("rrule", rule);
        }
        return contentResolver.insert(CalendarContract.Events.CONTENT_URI, contentValues);
    }
}
