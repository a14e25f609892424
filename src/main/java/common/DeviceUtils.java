package common;

import android.content.res.Configuration;
import android.content.res.Resources;

/** What kind of device the app runs on. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A screen of 600dp or more on its short side. */
    public static boolean isTablet() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** No fold sensor is read here; a foldable is not told apart from a phone. */
    public static boolean isFoldable() {
        return false;
    }
}
