package apputils;

import android.app.Activity;

/** Window set-up of screens shown on the cover display, which may be locked or dark. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setupWindow(Activity activity, boolean showWhenLocked, boolean turnScreenOn) {
        activity.setShowWhenLocked(showWhenLocked);
        activity.setTurnScreenOn(turnScreenOn);
    }
}
