package device;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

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
}
