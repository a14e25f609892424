package support;

import uv.DeviceModel;

/** Whether the device's settings search indexes the app's settings. */
public final class SettingSearchSupport {
    private SettingSearchSupport() {
    }

    /** Phones and tablets search their settings; a watch has no settings search. */
    public static boolean isSupported() {
        return !DeviceModel.isWatch();
    }
}
