package app.calendar.ical;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An iCalendar (RFC 5545) document read into its components: each component has a name
 * (VCALENDAR, VEVENT ...), its properties in order and its sub-components. Folded lines are
 * joined; a property line is NAME[;PARAM=VALUE...]:VALUE.
 */
public final class ICalComponent {

    /** Thrown for text that is not an iCalendar document. */
    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }

    /** One parameter of a property, e.g. TZID=Europe/Berlin. */
    public static class ICalParameter {
        public String name;
        public String value;

        public ICalParameter(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** One property: its name, parameters and value as written. */
    public static class ICalProperty {
        public final String name;
        public String value;
        public final Map<String, ICalParameter> parameters = new LinkedHashMap<>();

        public ICalProperty(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /** The parameter of that name (case-insensitive), or null. */
        public ICalParameter getParameter(String parameterName) {
            return parameters.get(parameterName.toUpperCase(java.util.Locale.ROOT));
        }
    }

    /** A component (the calendar itself, an event, an alarm ...). */
    public static class ICalEvent {
        public final String name;
        public final ICalEvent parent;
        public final List<ICalProperty> properties = new ArrayList<>();
        public List<ICalEvent> children;

        public ICalEvent(String name, ICalEvent parent) {
            this.name = name;
            this.parent = parent;
        }

        public String getName() {
            return name;
        }

        /** The sub-components in document order, or null when there are none. */
        public List<ICalEvent> getSubComponents() {
            return children;
        }

        /** The sub-components in document order, an empty list when there are none. */
        public List<ICalEvent> getEvents() {
            return children == null ? new ArrayList<>() : children;
        }

        /** The first property of that name (case-insensitive), or null. */
        public ICalProperty getProperty(String propertyName) {
            for (ICalProperty property : properties) {
                if (property.name.equalsIgnoreCase(propertyName)) {
                    return property;
                }
            }
            return null;
        }

        public void addChild(ICalEvent child) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
        }
    }

    private ICalComponent() {
    }

    /** Reads the document; the result is its outermost component (normally VCALENDAR). */
    public static ICalEvent parse(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("No text");
        }
        ICalEvent root = null;
        ICalEvent current = null;
        for (String line : unfold(text)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            ICalProperty property = parseLine(line);
            if ("BEGIN".equalsIgnoreCase(property.name)) {
                if (root != null && current == null) {
                    throw new ParseException("Text after the end of the calendar");
                }
                ICalEvent component = new ICalEvent(property.value.trim().toUpperCase(java.util.Locale.ROOT), current);
                if (current == null) {
                    root = component;
                } else {
                    current.addChild(component);
                }
                current = component;
            } else if ("END".equalsIgnoreCase(property.name)) {
                if (current == null || !current.name.equalsIgnoreCase(property.value.trim())) {
                    throw new ParseException("Unexpected END:" + property.value);
                }
                current = current.parent;
            } else {
                if (current == null) {
                    throw new ParseException("Property outside a component: " + property.name);
                }
                current.properties.add(property);
            }
        }
        if (root == null || current != null) {
            throw new ParseException("Component not closed");
        }
        return root;
    }

    /** The lines of the text with folded lines (CRLF followed by a space or tab) joined. */
    static List<String> unfold(String text) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = null;
        for (String raw : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            if (line != null && !raw.isEmpty() && (raw.charAt(0) == ' ' || raw.charAt(0) == '\t')) {
                line.append(raw, 1, raw.length());
                continue;
            }
            if (line != null) {
                lines.add(line.toString());
            }
            line = new StringBuilder(raw);
        }
        if (line != null) {
            lines.add(line.toString());
        }
        return lines;
    }

    /** NAME[;PARAM=VALUE...]:VALUE; a colon inside a quoted parameter value does not end the name part. */
    static ICalProperty parseLine(String line) throws ParseException {
        int colon = -1;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                colon = i;
                break;
            }
        }
        if (colon <= 0) {
            throw new ParseException("Not a property line: " + line);
        }
        String[] head = line.substring(0, colon).split(";");
        ICalProperty property = new ICalProperty(head[0].trim().toUpperCase(java.util.Locale.ROOT));
        if (property.name.isEmpty()) {
            throw new ParseException("Property without a name: " + line);
        }
        for (int i = 1; i < head.length; i++) {
            int eq = head[i].indexOf('=');
            String name = (eq < 0 ? head[i] : head[i].substring(0, eq)).trim().toUpperCase(java.util.Locale.ROOT);
            String value = eq < 0 ? null : head[i].substring(eq + 1).replace("\"", "");
            property.parameters.put(name, new ICalParameter(name, value));
        }
        property.value = line.substring(colon + 1);
        return property;
    }
}
