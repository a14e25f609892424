package helper;

import android.util.SparseArray;

import androidx.core.util.Pair;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.data.EventInDate;
import com.samsung.android.app.calendar.data.Holiday;

import java.util.List;

import datetime.DateTimeFactory;
import mapper.EventDateMapper;

/** The watch's events and holidays laid out by Julian day over a span of days. */
public class WatchEventHelper {

    /** One entry per day from the first's day to the second's, both included (see EventDateMapper). */
    public SparseArray<EventInDate> merge(Pair<DateTimeFactory, DateTimeFactory> range, List<Event> events,
            List<Holiday> holidays) {
        return EventDateMapper.mapDays(range.first.getJulianDay(), range.second.getJulianDay(), events, holidays);
    }
}
