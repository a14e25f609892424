package display;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

/** What the current window can show. */
public final class DisplayState {
    private DisplayState() {
    }

    /** A preview of a full screen does not fit a split or pop-up window, nor a cover (second) screen. */
    public static boolean isPreviewUnavailable(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isInMultiWindowMode()
                || activity.getWindowManager().getDefaultDisplay().getDisplayId() != Display.DEFAULT_DISPLAY;
    }
}
