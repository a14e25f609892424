package jw;

import android.app.Activity;
import android.view.WindowManager;

/** Soft-input behaviour of a screen's window; the mode is a WindowManager soft-input adjust value. */
public class WindowUtils {
    /** Mode 6 = never show the keyboard on entry (2) and keep the list above it (4, pan). */
    public static void setWindowMode(Activity activity, int mode) {
        int adjust = (mode & 4) != 0 ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        int state = (mode & 2) != 0 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        activity.getWindow().setSoftInputMode(adjust | state);
    }
}
