package resolver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.samsung.android.weather.api.resource.WeatherPackageName;

/**
 * The apps the clock and month faces lean on: the weather app (its package name while it is
 * installed, and, when asked, enabled) and the calendar itself.
 */
public final class WeatherAppPackages {
    private WeatherAppPackages() {
    }

    public static String getWeatherPackage(Context context, boolean enabledOnly) {
        return installed(context, WeatherPackageName.Weather, enabledOnly);
    }

    public static String getOtherPackage(Context context, boolean enabledOnly) {
        return installed(context, context.getPackageName(), enabledOnly);
    }

    private static String installed(Context context, String packageName, boolean enabledOnly) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return !enabledOnly || info.enabled ? packageName : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
