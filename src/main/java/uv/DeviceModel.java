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

    /** A flip model of the b2 line (device name "b2q..."): its front screen runs the dismiss wave. */
    public static boolean isB2Model() {
        return modelName.startsWith("b2");
    }

    /** A regional variant of the b5 flip model (device names "b5..." other than "b5q..."). */
    public static boolean isB5Variant() {
        return modelName.startsWith("b5") && !modelName.startsWith("b5q");
    }

    /** A regional variant of the e5 model (device names "e5..." other than "e5q..."). */
    public static boolean isE5Variant() {
        return modelName.startsWith("e5") && !modelName.startsWith("e5q");
    }

    /** The front (cover) screen is mounted upside down to the main screen (system property "ro.cover.rotated"). */
    public static boolean isCoverRotated() {
        return "1".equals(SemSystemProperties.get("ro.cover.rotated", "0"));
    }

    /** The screen is locked (the keyguard is up). */
    public static boolean isLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
