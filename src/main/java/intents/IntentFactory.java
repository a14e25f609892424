package intents;

import android.content.Intent;

/** Builds the intents that the app sends to other packages. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** An intent with the given action, addressed to one package. */
    public static Intent createIntent(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        return intent;
    }

    /** A broadcast of the action to this app's own receivers (the widgets' alarms). */
    public static android.app.PendingIntent getPendingIntentForBroadcast(android.content.Context context, String action) {
        return pending.PendingIntents.getPendingIntent(context, action);
    }

    /** Opens the app's main screen on the day of {@code selectedMillis} (now when it is -1). */
    public static Intent getLaunchPendingIntent(long selectedMillis, android.content.Context context) {
        long millis = selectedMillis == -1 ? System.currentTimeMillis() : selectedMillis;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("content://com.android.calendar/time/" + millis));
        intent.setClassName(context, "com.samsung.android.app.calendar.activity.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /** Opens the app's main screen from the desktop-mode widget on the day of {@code selectedMillis} (now when it is -1). */
    public static Intent getDexLaunchIntent(long selectedMillis, android.content.Context context) {
        return getLaunchPendingIntent(selectedMillis, context);
    }

    /**
     * A tap on a widget's permission notice: opens the app's main screen on the day of
     * {@code selectedMillis}, where the calendar permissions are asked for (the same screen whether or not
     * the notice is on the cover screen).
     */
    public static android.app.PendingIntent getAllowPermissionPendingIntent(long selectedMillis, android.content.Context context,
            boolean fromCover) {
        Intent intent = getLaunchPendingIntent(selectedMillis, context);
        return android.app.PendingIntent.getActivity(context, 0, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }
}
