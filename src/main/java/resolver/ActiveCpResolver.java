package resolver;

import android.os.Build;

/**
 * Tells whether calendar content is served under runtime permissions, so providers that answer
 * other apps must check the caller's grant first.
 */
public class ActiveCpResolver {
    public static boolean isActive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** After the clock was set, tells the calendar's observers that what is "now" and "today" moved. */
    public static void notifyTimeChanged(android.content.Context context) {
        context.getContentResolver().notifyChange(android.provider.CalendarContract.CONTENT_URI, null);
    }
}
