package mapper;

import android.util.SparseArray;

import androidx.core.util.Pair;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.data.EventInDate;
import com.samsung.android.app.calendar.data.Holiday;

import java.util.ArrayList;
import java.util.List;

import r5.DateTime;

/** Lays events and holidays out by Julian day over a span of days. */
public class EventDateMapper {

    /**
     * One entry per day from the first's day to the second's, both included: the events that
     * touch that day (in the given order) and the day's holiday type (0 none).
     */
    public SparseArray<EventInDate> mapEventsByDate(Pair<DateTime, DateTime> range, List<Event> events,
            List<Holiday> holidays) {
        return mapDays(range.first.getJulianDay(), range.second.getJulianDay(), events, holidays);
    }

    /** The same, for the Julian days {@code first} to {@code last}. */
    public static SparseArray<EventInDate> mapDays(int first, int last, List<Event> events, List<Holiday> holidays) {
        SparseArray<EventInDate> map = new SparseArray<>();
        for (int day = first; day <= last; day++) {
            List<Event> dayEvents = new ArrayList<>();
            for (Event event : events) {
                if (event.beginDay <= day && day <= event.endDay) {
                    dayEvents.add(event);
                }
            }
            int holidayType = 0;
            for (Holiday holiday : holidays) {
                if (holiday.day == day) {
                    holidayType = holiday.type;
                }
            }
            map.put(day, new EventInDate.Builder().setEventList(dayEvents).setHolidayType(holidayType).create());
        }
        return map;
    }
}
