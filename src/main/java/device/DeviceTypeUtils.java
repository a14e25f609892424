package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.samsung.android.weather.api.WeatherApi;

/** Device kind facts. */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** A screen whose smallest width is at least 600 dp (tablets, unfolded foldables). */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Hovering needs a pointer that can hover: an attached stylus or mouse. */
    public static boolean isHoverSupported(Context context) {
        InputManager input = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        if (input == null) {
            return false;
        }
        for (int id : input.getInputDeviceIds()) {
            InputDevice device = input.getInputDevice(id);
            if (device != null && (device.supportsSource(InputDevice.SOURCE_STYLUS)
                    || device.supportsSource(InputDevice.SOURCE_MOUSE))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTablet(Context context) {
        return lv.DeviceTypeUtils.isTablet(context);
    }

    /** Screens use their large-screen layout on tablet-sized screens (set at start-up). */
    public static boolean usesTabletLayout() {
        return zi.DeviceUtils.isTabletScreen();
    }

    /** Reminders (and their completed ones) come from the reminder app: it must be installed and enabled. */
    public static boolean isReminderSupported(Context context) {
        return isAppEnabled(context, "com.samsung.android.app.reminder");
    }

    /** Weather comes from the weather app: the weather SDK finds it installed and enabled. */
    public static boolean isWeatherSupported(Context context) {
        return WeatherApi.INSTANCE.hasWeatherApp(context);
    }

    private static boolean isAppEnabled(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A foldable device (one with a hinge) whose small screen is in use. */
    public static boolean isFolded(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
                && context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
