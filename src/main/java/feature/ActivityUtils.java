package feature;

import device.DeviceFeature;

/** Whether the old picker closes on a layout change: on regional models, whose old picker it is. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isFeatureEnabled() {
        return DeviceFeature.isRegionalModel;
    }
}
