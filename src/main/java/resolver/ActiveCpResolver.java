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

    /** The chosen alert background style: 0 the user's picture, 1..5 the bundled ones. */
    public static int resolveCpId(android.content.Context context) {
        return com.bumptech.glide.d_2.getAlertBackground(context);
    }

    /** The path of the user's picture for the alert background. */
    public static String resolvePath(android.content.Context context) {
        return com.bumptech.glide.d_2.getAlertBackgroundPath(context);
    }
}
