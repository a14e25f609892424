package utils;

import android.content.Context;
import android.net.Uri;

/** Tells the observers of the watch calendar that its rows changed. */
public final class CalendarNotifier {
    private static final Uri WATCH_EVENTS = Uri.parse("content://com.samsung.android.calendar.watch/events");

    private CalendarNotifier() {
    }

    public static void notifyChange(Context context, Uri uri) {
        context.getContentResolver().notifyChange(uri, null);
    }

    /** The watch's events changed. */
    public static void notifyChanged(Context context) {
        notifyChange(context, WATCH_EVENTS);
    }
}
