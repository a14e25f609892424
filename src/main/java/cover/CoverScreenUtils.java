package cover;

import android.app.ActivityOptions;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

/** Launching screens on the cover (outer) display. */
public final class CoverScreenUtils {
    private CoverScreenUtils() {
    }

    /**
     * Options that start an activity on the cover display: the first built-in display other than
     * the default one. Null when the device shows no such display.
     */
    public static Bundle getCoverDisplayOptions(Context context) {
        DisplayManager displays = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displays == null) {
            return null;
        }
        for (Display display : displays.getDisplays()) {
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY
                    && (display.getFlags() & Display.FLAG_PRESENTATION) == 0) {
                return ActivityOptions.makeBasic().setLaunchDisplayId(display.getDisplayId()).toBundle();
            }
        }
        return null;
    }
}
