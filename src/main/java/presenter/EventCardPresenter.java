/*
 * Reads upcoming event instances from the calendar provider on a background pool. load() runs
 * query with the current time asynchronously and wraps the future in a CardLoad, whose addCallback
 * chains consumers onto that future. query asks Instances for a window from now to a year ahead,
 * filters and sorts the rows in the provider, and maps each row to an immutable CardEvent.
 */
package presenter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import executor.ThreadPool;

/**
 * Loads the events a card shows: occurrences not yet over within a year, soonest first. Mode 1 (the
 * calendar card) takes up to three, mode 0 (the event card) only the next one.
 */
public class EventCardPresenter {
    /**
     * One occurrence as read from an Instances row: begin and end are this occurrence's epoch
     * millis, while id is the event's id, which all its occurrences share.
     */
    public static final class CardEvent {
        public final long id;
        public final String title;
        public final long begin;
        public final long end;
        public final boolean allDay;
        public final String location;
        public final long calendarId;

        CardEvent(long id, String title, long begin, long end, boolean allDay, String location, long calendarId) {
            this.id = id;
            this.title = title;
            this.begin = begin;
            this.end = end;
            this.allDay = allDay;
            this.location = location;
            this.calendarId = calendarId;
        }
    }

    /** A load in progress; callbacks run on the loading thread once the events are read. */
    public static final class CardLoad {
        private final CompletableFuture<List<CardEvent>> future;

        CardLoad(CompletableFuture<List<CardEvent>> future) {
            this.future = future;
        }

        /**
         * A callback added after the query has finished still runs, then on the calling thread; if
         * the query threw, thenAccept never calls it.
         */
        public CardLoad addCallback(Consumer<List<CardEvent>> callback) {
            future.thenAccept(callback);
            return this;
        }
    }

    public final Context context;
    public final int mode;

    public EventCardPresenter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public CardLoad load() {
        return new CardLoad(CompletableFuture.supplyAsync(() -> query(System.currentTimeMillis()), ThreadPool.background));
    }

    public List<CardEvent> query(long now) {
        List<CardEvent> events = new ArrayList<>();
        // Any mode other than 1, not only 0, takes a single row.
        String limit = mode == 1 ? "3" : "1";
        Uri.Builder uri = Instances.CONTENT_URI.buildUpon();
        // The Instances uri takes the range as two path segments, begin then end, both in millis.
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + DateUtils.YEAR_IN_MILLIS);
        // The selection keeps instances whose end is after now, so an event already under way
        // still shows, and drops deleted events. The limit rides on the sort order because this
        // query call has no limit argument.
        try (Cursor c = context.getContentResolver().query(uri.build(),
                new String[]{Instances.EVENT_ID, Instances.TITLE, Instances.BEGIN, Instances.END, Instances.ALL_DAY,
                        Instances.EVENT_LOCATION, Instances.CALENDAR_ID},
                Instances.END + ">? AND " + Events.DELETED + "=0", new String[]{String.valueOf(now)},
                Instances.BEGIN + " ASC LIMIT " + limit)) {
            // A null cursor leaves the list empty; try-with-resources skips closing a null
            // resource.
            while (c != null && c.moveToNext()) {
                // Column indexes follow the projection order, and ALL_DAY is an int flag where
                // nonzero means all day.
                events.add(new CardEvent(c.getLong(0), c.getString(1), c.getLong(2), c.getLong(3), c.getInt(4) != 0,
                        c.getString(5), c.getLong(6)));
            }
        }
        return events;
    }
}
