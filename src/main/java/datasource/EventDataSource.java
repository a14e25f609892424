package datasource;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import loading.ItemTask;
import repository.EventRepository;
import repository.EventRepository.EventItem;

/** Loads of one event for the cover detail, run in the background. */
public final class EventDataSource {
    private final EventRepository repository;

    public EventDataSource(EventRepository repository) {
        this.repository = repository;
    }

    /** The event if it still exists (crossMode reads the same provider here). */
    public ItemTask<Optional<EventItem>> getEventData(int crossMode, long eventId) {
        return new ItemTask<>(() -> Optional.ofNullable(repository.load(eventId)));
    }

    /** The event as one occurrence: given begin and end (when not -1) replace its first times. */
    public ItemTask<EventItem> queryEvent(long eventId, long begin, long end) {
        return new ItemTask<>(() -> {
            EventItem item = repository.load(eventId);
            if (item == null) {
                throw new EventRepository.NotFoundException(eventId);
            }
            return atInstance(item, begin, end);
        });
    }

    /** Each occurrence of the event between begin and end, from the instances table. */
    public ItemTask<List<EventItem>> queryEventList(long eventId, long begin, long end) {
        return new ItemTask<>(() -> {
            EventItem first = repository.load(eventId);
            if (first == null) {
                throw new EventRepository.NotFoundException(eventId);
            }
            List<EventItem> items = new ArrayList<>();
            Uri.Builder uri = Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(uri, begin);
            ContentUris.appendId(uri, end == -1L ? begin : end);
            try (Cursor c = repository.context.getContentResolver().query(uri.build(),
                    new String[] {Instances.BEGIN, Instances.END}, Instances.EVENT_ID + "=?",
                    new String[] {String.valueOf(eventId)}, Instances.BEGIN)) {
                while (c != null && c.moveToNext()) {
                    EventItem item = repository.load(eventId);
                    if (item != null) {
                        items.add(atInstance(item, c.getLong(0), c.getLong(1)));
                    }
                }
            }
            if (items.isEmpty()) {
                items.add(first);
            }
            return items;
        });
    }

    private static EventItem atInstance(EventItem item, long begin, long end) {
        if (begin != -1L) {
            item.begin = begin;
        }
        if (end != -1L) {
            item.end = end;
        }
        return item;
    }
}
