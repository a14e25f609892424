package device;

import android.content.Context;

/** The kind of screen the app runs on. */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** A screen whose smallest width is at least 600 dp (tablets, unfolded foldables). */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
