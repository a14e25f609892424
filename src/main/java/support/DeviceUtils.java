package support;

import device.DeviceFeature;

/** The location box's current-location button is hidden on regional models (their location service is not the one the picker asks). */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean shouldHideCurrentLocation() {
        return DeviceFeature.isRegionalModel;
    }
}
