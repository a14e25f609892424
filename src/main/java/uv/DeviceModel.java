package uv;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.SemSystemProperties;

/** The device's model and form, from its build properties ("ro.build.characteristics" lists its kinds). */
public final class DeviceModel {
    public static final String modelName = Build.DEVICE == null ? "" : Build.DEVICE;

    private DeviceModel() {
    }

    private static boolean hasCharacteristic(String name) {
        for (String kind : SemSystemProperties.get("ro.build.characteristics", "").split(",")) {
            if (kind.trim().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A model with the month preview's motion effects (power saving may still turn them off). */
    public static boolean isSupportedModel() {
        return hasCharacteristic("tablet") || hasCharacteristic("foldable");
    }

    public static boolean isTablet() {
        return hasCharacteristic("tablet");
    }

    /** A book-like foldable: its cover screen is the second display. */
    public static boolean isFoldable() {
        return hasCharacteristic("foldable");
    }

    /** A flip phone with a front screen. */
    public static boolean isFolderType() {
        return hasCharacteristic("folder");
    }

    public static boolean isWatch() {
        return hasCharacteristic("watch");
    }

    public static boolean hasCoverDisplay() {
        return isFoldable() || isFolderType();
    }

    /** The screen is locked (the keyguard is up). */
    public static boolean isLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
