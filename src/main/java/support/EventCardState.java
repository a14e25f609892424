package support;

import android.util.LruCache;

/** State shared by the event cards of one update round. */
public final class EventCardState {
    /** Formatted texts of this round, keyed by event id and begin time. */
    public static LruCache<String, String> cache;

    private EventCardState() {
    }
}
