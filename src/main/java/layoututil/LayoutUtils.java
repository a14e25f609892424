package layoututil;

import android.content.Context;

/** Whether a screen closes on a configuration change: in a multi-window (split) layout. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static boolean shouldFinishOnChange(Context context) {
        return context instanceof android.app.Activity && ((android.app.Activity) context).isInMultiWindowMode();
    }
}
