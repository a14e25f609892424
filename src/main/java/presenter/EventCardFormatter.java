/*
 * Formats a card event's time range with DateUtils and keeps the text in the shared EventCardState
 * cache, when that cache exists, so a card that draws again skips the formatting.
 */
package presenter;

import android.content.Context;
import android.text.format.DateUtils;

import support.EventCardState;

/** The time line of a card event: its date and time range, all-day events by date alone. */
public class EventCardFormatter {
    public final Context context;

    public EventCardFormatter(Context context) {
        this.context = context;
    }

    public String format(EventCardPresenter.CardEvent event) {
        // The key holds the begin time as well as the id, so each occurrence of a repeating event
        // gets its own entry; for example, id 5 beginning at 1000 gives "5@1000".
        String key = event.id + "@" + event.begin;
        String cached = EventCardState.cache == null ? null : EventCardState.cache.get(key);
        if (cached != null) {
            return cached;
        }
        // All-day events show no time and are formatted in UTC, because the calendar provider
        // stores their bounds at UTC midnight.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                | (event.allDay ? DateUtils.FORMAT_UTC : DateUtils.FORMAT_SHOW_TIME);
        String text = DateUtils.formatDateRange(context, event.begin, event.end, flags);
        if (EventCardState.cache != null) {
            EventCardState.cache.put(key, text);
        }
        return text;
    }
}
