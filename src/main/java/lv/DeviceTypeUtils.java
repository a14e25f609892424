package lv;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import uv.DeviceModel;
import zi.DeviceUtils;

/** Device kind and window mode facts. */
public class DeviceTypeUtils {
    /** Set by screens when they enter or leave multi-window mode. */
    public static boolean inMultiWindow;

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Settings rows take their large layout on large (tablet-sized) displays. */
    public static boolean useLargeLayout(Context context) {
        return isTablet(context);
    }

    /** A tablet-sized display (smallest width of 600 dp or more) of the device. */
    /** A television-like (large, docked) device: it has the TV feature. */
    public static boolean isTawDevice(Context context) {
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK);
    }

    /** Whether tasks can be shown: the tasks provider is installed. */
    public static boolean supportsTasks(Context context) {
        return context.getPackageManager().resolveContentProvider("com.android.calendar.tasks", 0) != null;
    }

    public static boolean isTablet() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A small phone display (smallest width under 360 dp). */
    public static boolean isSmallScreen() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp < 360;
    }

    public static boolean isInMultiWindow() {
        return inMultiWindow;
    }

    /** Screens can open inside the main screen only on large (tablet) displays. */
    public static boolean isSupported(Context context) {
        return isTablet(context) || DeviceUtils.isTabletScreen();
    }

    /** The window-insets types (WindowInsets.Type) came with Android 11 (API 30). */
    public static boolean isInsetsUnsupported(Context context) {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R;
    }

    /** A foldable device reports a hinge angle sensor. */
    public static boolean isFoldDevice(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensors != null && sensors.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null;
    }

    /** Devices whose cover shows alerts through its LEDs: those with a cover display. */
    public static boolean hasLedCover() {
        return DeviceModel.hasCoverDisplay();
    }

    /** Foldables recreate screens on folding; a closed alert must not come straight back then. */
    public static boolean isRecreateGuardEnabled() {
        return isFoldableModel();
    }

    public static boolean isFoldableModel() {
        return DeviceModel.isFoldable() || DeviceModel.isFolderType();
    }

    /** Large screens turn freely; phones keep alert screens upright. */
    public static boolean supportsRotation() {
        return DeviceModel.isTablet();
    }

    /** A flip phone with a front screen. */
    public static boolean isFlipDevice() {
        return DeviceModel.isFolderType();
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }
}
