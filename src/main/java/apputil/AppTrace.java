/*
 * Static wrappers over Android trace sections, the app's own permission check and the tablet
 * check, so callers need no PackageManager constants.
 */
package apputil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Trace;

/** Trace sections and permission checks for the app's providers. */
public class AppTrace {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    /**
     * Closes the latest section begun on this same thread, so each call must pair with an earlier
     * beginSection there.
     */
    public static void endSection() {
        Trace.endSection();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isTablet(Context context) {
        return device.DeviceTypeUtils.isTablet(context);
    }
}
