package deviceutil;

import device.DeviceFeature;

/**
 * radiusIndexed: the picker's radius is passed as a 1-based step, kept 0-based (regional models,
 * whose seek bar has one step less).
 */
public final class FeatureConfig {
    public static final boolean radiusIndexed = DeviceFeature.isRegionalModel;

    private FeatureConfig() {
    }
}
