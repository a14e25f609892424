package device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Device capabilities that the preference provider reports. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Event search across profiles needs read access to the calendar. */
    public static boolean isSearchAvailable(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
