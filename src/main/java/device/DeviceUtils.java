package device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Device and permission queries. */
public class DeviceUtils {
    /** True when the app may read the calendar. */
    public static boolean isPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** Event search across profiles needs read access to the calendar. */
    public static boolean isSearchAvailable(Context context) {
        return isPermissionGranted(context);
    }
}
