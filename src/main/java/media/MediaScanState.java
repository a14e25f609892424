package media;

import android.content.Context;

/** Whether the device's media scan has finished since the app was installed (alert sounds can be listed). */
public final class MediaScanState {
    private static final String KEY = "preferences_media_scanned";

    private MediaScanState() {
    }

    public static boolean isScanned(Context context) {
        return context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setScanned(Context context, boolean scanned) {
        context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(KEY, scanned).apply();
    }
}
