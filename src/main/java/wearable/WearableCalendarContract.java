package wearable;

import android.net.Uri;

/**
 * The watch platform's copy of the phone's calendar (the wearable calendar provider): its event
 * instances and their reminders.
 */
public final class WearableCalendarContract {
    public static final String AUTHORITY = "com.google.android.wearable.provider.calendar";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private WearableCalendarContract() {
    }

    public static final class WearableEvents {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(WearableCalendarContract.CONTENT_URI, "instances");

        private WearableEvents() {
        }
    }

    public static final class WearableReminders {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(WearableCalendarContract.CONTENT_URI, "reminders");

        private WearableReminders() {
        }
    }
}
