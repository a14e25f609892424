package availability;

import android.content.Context;
import android.content.pm.PackageManager;

/** Weather is shown for the current place, so it needs a device that can tell its location. */
public final class FeatureAvailability {
    private FeatureAvailability() {
    }

    public static boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }
}
