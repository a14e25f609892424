package c4;

import java.util.ArrayList;
import java.util.List;

/**
 * A vCalendar document as d4.VCalendarParser reads it: its components (VCALENDAR, VEVENT, VTODO
 * ...) in document order, nested ones following their parent.
 */
public class ICalDocument {
    public List<VComponent> components = new ArrayList<>();
}
