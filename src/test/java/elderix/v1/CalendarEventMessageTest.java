/*
 * Builds protobuf lite messages, writes them with toByteArray and reads them back with parseFrom,
 * checking that each field survives the round trip. Event fields and the alarm list are set
 * through static helpers that change a message after build(), not through its builder. The second
 * test also checks enum lookup by an unknown number.
 */
package elderix.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import db0.CalendarType;

import migration.CalendarEventStatus;

import org.junit.Test;

import java.util.Collections;

/** The elderix.v1 messages write and read back through the protobuf lite runtime. */
public class CalendarEventMessageTest {
    @Test
    public void anEventWithItsAlarmReadsBackFromItsBytes() throws Exception {
        CalendarEvent event = CalendarEvent.newBuilder().build();
        // These setters are static and take the already built message, so the empty event from
        // build() is filled in afterwards.
        CalendarEvent.setCalendarIdOn(event, "7");
        CalendarEvent.setTitleOn(event, "Standup");
        CalendarEvent.setAllDayOn(event, true);
        CalendarEvent.setStatusOn(event, CalendarEventStatus.CALENDAR_EVENT_STATUS_CONFIRMED);
        // The alarm list is added the same way, as a one-item list holding an alarm set to 15
        // minutes before.
        CalendarEvent.addAllAlarmsTo(event, Collections.singletonList(CalendarAlarm.newBuilder().setMinutesBefore(15).build()));

        CalendarEvent back = CalendarEvent.parseFrom(event.toByteArray());
        assertEquals("7", back.getCalendarId());
        assertEquals("Standup", back.getTitle());
        assertTrue(back.getAllDay());
        assertEquals(CalendarEventStatus.CALENDAR_EVENT_STATUS_CONFIRMED, back.getStatus());
        assertEquals(15, back.getAlarmsList().get(0).getMinutesBefore());
    }

    @Test
    public void aCalendarKeepsItsTypeAndAnUnknownNumberHasNoValue() throws Exception {
        Calendar calendar = Calendar.newBuilder().build();
        Calendar.applyTitle(calendar, "Mine");
        // applyLocalType sets the type to CALENDAR_TYPE_LOCAL, and the parsed copy keeps that
        // value.
        Calendar.applyLocalType(calendar);
        Calendar back = Calendar.parseFrom(calendar.toByteArray());
        assertEquals("Mine", back.getTitle());
        assertEquals(CalendarType.CALENDAR_TYPE_LOCAL, back.getType());
        // No CalendarEventStatus constant has number 9, so forNumber returns null instead of
        // throwing.
        assertEquals(null, CalendarEventStatus.forNumber(9));
    }
}
