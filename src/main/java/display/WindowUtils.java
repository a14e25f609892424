package display;

import android.app.Activity;
import android.view.WindowManager;

/** Window facts that decide how the image viewer lays itself out under the system bars. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * True when the window is not laid out into the display cutout, so the cutout needs no inset
     * of its own.
     */
    public static boolean ignoresDisplayCutout(Activity activity) {
        int mode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
        return mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
}
