package support;

import cache.LruCache;

/** State shared by the event cards of one update round. */
public final class EventCardState {
    /** Formatted texts of this round, keyed by event id and begin time. */
    public static LruCache cache;

    private EventCardState() {
    }
}
