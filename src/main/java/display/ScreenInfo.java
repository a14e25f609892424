/*
 * Reads the orientation from the context's current resource configuration each time it is called.
 */
package display;

import android.content.Context;

/** The screen's orientation (Configuration.ORIENTATION_PORTRAIT 1, LANDSCAPE 2). */
public final class ScreenInfo {
    private ScreenInfo() {
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
