package platform;

/** Input state shared by the main screen's views. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** While set (see zi.DeviceUtils.blockTouchIntercept), views leave touches alone. */
    public static boolean isInputRestricted() {
        return zi.DeviceUtils.shouldBlockTouchIntercept();
    }
}
