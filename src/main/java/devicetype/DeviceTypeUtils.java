package devicetype;

/** Device kind facts. */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** Foldable or folder-type phones. */
    public static boolean isFoldable() {
        return lv.DeviceTypeUtils.isFoldableModel();
    }

    /** Whether the screen shows only on a cover (outer) display, not the main one. */
    public static boolean isCoverOnly(android.content.Context context) {
        android.view.Display display = context.getDisplay();
        return display != null && display.getDisplayId() != android.view.Display.DEFAULT_DISPLAY;
    }
}
