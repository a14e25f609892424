package uv;

import android.app.Activity;
import android.view.WindowManager;

/** Window set-up of screens. */
public class DeviceUtils {
    /** Small screens that close on an outside touch float as dialogs: their window dims what lies behind. */
    public static void updateWindow(Activity activity) {
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
