package wv;

import zi.DeviceUtils;

/** Whether screens open inside the main screen's panes instead of on their own (large screens only). */
public class FeatureConfig {
    public static boolean isEnabled() {
        return DeviceUtils.isTabletScreen();
    }
}
