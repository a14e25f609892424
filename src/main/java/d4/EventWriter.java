/*
 * Turns each event of a VCalendarInfo into CRLF-ended NAME:value lines inside one VCALENDAR block.
 * write walks the events in list order. line appends a plain property, text switches to
 * quoted-printable when a value has a line break, and utc formats reminder times. No state is kept
 * between calls, so one writer can be reused.
 */
package d4;

import java.util.Locale;

/**
 * Writes a VCalendarInfo as vCalendar text (version 1: vCalendar 1.0, otherwise iCalendar 2.0),
 * in the form VCalendarParser and the importer read back.
 */
public class EventWriter {
    private static final long MINUTE = 60000L;

    public String write(VCalendarInfo info, int version) throws VCalendarFormatException {
        // A null info or one with no events is refused, so every document written holds at least
        // one VEVENT.
        if (info == null || info.events.isEmpty()) {
            throw new VCalendarFormatException("No event to write");
        }
        StringBuilder sb = new StringBuilder();
        line(sb, "BEGIN", "VCALENDAR");
        line(sb, "VERSION", version == 1 ? "1.0" : "2.0");
        // Only the vCalendar 1.0 form carries a TZ line, and only when an offset is set; any
        // version other than 1 is written as 2.0.
        if (version == 1 && info.gmtOffset != null) {
            line(sb, "TZ", info.gmtOffset);
        }
        for (VCalendarInfo.EventDetails event : info.events) {
            line(sb, "BEGIN", "VEVENT");
            if (event.title != null) {
                text(sb, "SUMMARY", event.title);
            }
            if (event.description != null && !event.description.isEmpty()) {
                text(sb, "DESCRIPTION", event.description);
            }
            if (event.location != null && !event.location.isEmpty()) {
                text(sb, "LOCATION", event.location);
            }
            // All-day events use the yyyyMMdd date fields, and timed events use the UTC date-time
            // fields.
            if (event.allDay) {
                line(sb, "DTSTART", event.startDate);
                line(sb, "DTEND", event.endDate);
            } else {
                line(sb, "DTSTART", event.startDateTime);
                line(sb, "DTEND", event.endDateTime);
            }
            if (event.rrule != null && !event.rrule.isEmpty()) {
                line(sb, "RRULE", event.rrule);
            }
            // GEO is left out when both coordinates are 0, so a point at exactly 0,0 is not
            // written.
            if (event.latitude != 0 || event.longitude != 0) {
                line(sb, "GEO", event.latitude + "," + event.longitude);
            }
            // The default stickerType of -1 means no sticker.
            if (event.stickerType >= 0) {
                line(sb, "X-STICKER", String.valueOf(event.stickerType));
            }
            if (event.mapImage != null) {
                line(sb, "X-MAP-IMAGE", event.mapImage);
            }
            if (event.reminders != null) {
                for (String reminder : event.reminders) {
                    String[] parts = reminder.split(":");
                    int method = Integer.parseInt(parts[0]);
                    // For the reminder "1:15", at = startMillis - 15 * 60000, which is 900000 ms
                    // before the start. Method 1 then falls through to AALARM. A reminder without
                    // a colon, or with parts that are not numbers, throws here.
                    long at = event.startMillis - Long.parseLong(parts[1]) * MINUTE;
                    String name = method == 0 ? "DALARM" : method == 2 ? "MALARM" : "AALARM";
                    line(sb, name, utc(at));
                }
            }
            line(sb, "END", "VEVENT");
        }
        line(sb, "END", "VCALENDAR");
        return sb.toString();
    }

    private static void line(StringBuilder sb, String name, String value) {
        // A null value still writes its name, followed by an empty value.
        sb.append(name).append(':').append(value == null ? "" : value).append("\r\n");
    }

    /** Text with line breaks is written quoted-printable, as vCalendar 1.0 does. */
    private static void text(StringBuilder sb, String name, String value) {
        // A value without CR or LF is written as is, even when it holds non-ASCII characters.
        if (value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
            line(sb, name, value);
            return;
        }
        StringBuilder encoded = new StringBuilder();
        for (byte b : value.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            // Each byte that is '=', a control byte or outside printable ASCII becomes =XX. For
            // example, "a\nb" is written as "a=0Ab", and "=" is written as "=3D".
            if (c == '=' || c < 32 || c > 126) {
                encoded.append('=').append(String.format(Locale.ROOT, "%02X", c));
            } else {
                encoded.append((char) c);
            }
        }
        line(sb, name + ";ENCODING=QUOTED-PRINTABLE;CHARSET=UTF-8", encoded.toString());
    }

    private static String utc(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. For
        // example, millis 0 gives "19700101T000000Z".
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(millis));
    }
}
