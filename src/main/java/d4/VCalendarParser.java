/*
 * Parses CRLF-separated property lines into a flat list of components on the document. Each BEGIN
 * adds a new component to the list and pushes it on a stack. END pops the stack, and every other
 * property goes to the component on top of the stack. Each line is first joined with its
 * continuation lines. Quoted-printable values are then decoded with the charset named in their
 * parameters.
 */
package d4;

import c4.ICalDocument;
import c4.VComponent;
import c4.VProperty;

import codec.QuotedPrintable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * Reads vCalendar 1.0 (and iCalendar) text into an ICalDocument. Folded lines are joined, and a
 * quoted-printable value (ENCODING=QUOTED-PRINTABLE, in its CHARSET, UTF-8 by default) is decoded,
 * with its soft line breaks.
 */
public class VCalendarParser {

    /**
     * The document must start with BEGIN:VCALENDAR and every BEGIN be closed by its END.
     * ignoreTimeZone is kept for the caller, which then reads the calendar's TZ as a raw offset.
     */
    public void parseDocument(String text, ICalDocument document, boolean ignoreTimeZone) throws VCalendarFormatException {
        Deque<VComponent> open = new ArrayDeque<>();
        boolean started = false;
        // Only CRLF separates lines here, so a line break made of a bare LF stays inside one line.
        String[] lines = text.split("\r\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // Quoted-printable soft breaks and folded lines continue on the next line.
            while (i + 1 < lines.length && (isSoftBreak(line) || startsFolded(lines[i + 1]))) {
                // A soft break keeps its CRLF for the decoder, so "a=" followed by "b" becomes
                // "a=\r\nb". A folded line drops its leading space, so "SUMMARY:Lun" followed by "
                // ch" becomes "SUMMARY:Lunch". Because the joined line still holds its header,
                // several soft breaks in a row keep chaining.
                i++;
                line = isSoftBreak(line) ? line + "\r\n" + lines[i] : line + lines[i].substring(1);
            }
            if (line.trim().isEmpty()) {
                continue;
            }
            int colon = line.indexOf(':');
            // A line with no colon, or with nothing before the colon, has no property name and is
            // refused.
            if (colon <= 0) {
                throw new VCalendarFormatException("Not a property line: " + line);
            }
            String[] head = line.substring(0, colon).split(";");
            String name = head[0].trim().toUpperCase(Locale.ROOT);
            String value = line.substring(colon + 1);
            // The first non-blank line must be BEGIN:VCALENDAR, and any other start is refused.
            if (!started) {
                if (!name.equals("BEGIN") || !value.trim().equalsIgnoreCase("VCALENDAR")) {
                    throw new VCalendarFormatException("Not a vCalendar: " + line);
                }
                started = true;
            }
            if (name.equals("BEGIN")) {
                // Nested components, such as a VEVENT, go into the same document list in BEGIN
                // order. Only the stack records which component is inside which.
                VComponent component = new VComponent(value.trim().toUpperCase(Locale.ROOT));
                document.components.add(component);
                open.push(component);
                continue;
            }
            if (name.equals("END")) {
                // END has to name the innermost open component, compared without regard to case.
                if (open.isEmpty() || !open.peek().name.equalsIgnoreCase(value.trim())) {
                    throw new VCalendarFormatException("Unexpected END:" + value);
                }
                open.pop();
                continue;
            }
            if (open.isEmpty()) {
                throw new VCalendarFormatException("Property outside a component: " + name);
            }
            VProperty property = new VProperty(name, value);
            for (int p = 1; p < head.length; p++) {
                int eq = head[p].indexOf('=');
                // A parameter without '=' is stored under TYPE. For example, "TEL;HOME" gives
                // TYPE=HOME, and "CHARSET=UTF-8" gives CHARSET=UTF-8.
                String key = (eq < 0 ? "TYPE" : head[p].substring(0, eq)).trim().toUpperCase(Locale.ROOT);
                property.parameters.put(key, (eq < 0 ? head[p] : head[p].substring(eq + 1)).trim());
            }
            if ("QUOTED-PRINTABLE".equalsIgnoreCase(property.parameters.get("ENCODING"))) {
                property.value = decodeQuotedPrintable(value, property.parameters.get("CHARSET"));
            }
            open.peek().properties.add(property);
        }
        // This catches input with no BEGIN at all, such as an empty or all-blank text, and input
        // that leaves a component open.
        if (!started || !open.isEmpty()) {
            throw new VCalendarFormatException("vCalendar not closed");
        }
    }

    private static boolean isSoftBreak(String line) {
        // A line counts as a soft break only if it ends with '=' and also names QUOTED-PRINTABLE,
        // in any case.
        return line.endsWith("=") && line.toUpperCase(Locale.ROOT).contains("QUOTED-PRINTABLE");
    }

    private static boolean startsFolded(String next) {
        return !next.isEmpty() && (next.charAt(0) == ' ' || next.charAt(0) == '\t');
    }

    private static String decodeQuotedPrintable(String value, String charset) throws VCalendarFormatException {
        // UTF-8 is used when no CHARSET parameter is given.
        String name = charset == null ? "UTF-8" : charset;
        try {
            byte[] decoded = QuotedPrintable.decode(value.getBytes("US-ASCII"));
            // A null result from the decoder means the encoded text was malformed.
            if (decoded == null) {
                throw new VCalendarFormatException("Bad quoted-printable value: " + value);
            }
            return new String(decoded, name);
        } catch (UnsupportedEncodingException e) {
            // The String constructor throws this exception for a charset name it does not know.
            throw new VCalendarFormatException("Unknown charset " + name);
        }
    }
}
