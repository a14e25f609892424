package uv;

import android.os.Build;

/** Devices that keep the full-screen alert popup to an interactive (screen on) state: Android 14 and later. */
public final class DeviceCapability {
    private DeviceCapability() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
