package devicetype;

import android.content.Context;
import android.view.Display;

/** Device kind facts. */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** Foldable or folder-type phones. */
    public static boolean isFoldable() {
        return lv.DeviceTypeUtils.isFoldableModel();
    }

    /** Whether the screen shows only on a cover (outer) display, not the main one. */
    public static boolean isCoverOnly(Context context) {
        Display display = context.getDisplay();
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }
}
