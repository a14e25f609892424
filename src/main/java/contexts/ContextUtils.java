package contexts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/** The context a quick add screen runs in. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The configuration the app shows its screens in: the device's, in the app's language. */
    public static Configuration resolveConfig(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(device.DeviceUtils.getLocale(context));
        return config;
    }

    public static Context wrapContext(Context context, Configuration config) {
        return context.createConfigurationContext(config);
    }

    /** Quick add writes events: it is shown only while the app may write the calendar. */
    public static boolean canShowQuickAdd(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
