package devicetype;

/** Device kind facts. */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** Foldable or folder-type phones. */
    public static boolean isFoldable() {
        return lv.DeviceTypeUtils.isFoldableModel();
    }
}
