package uv;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/** Window set-up of screens. */
public class DeviceUtils {
    /** Small screens that close on an outside touch float as dialogs: their window dims what lies behind. */
    public static void updateWindow(Activity activity) {
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Items can be dragged to other windows (framework drag and drop across windows, Android 7 on). */
    public static boolean isDragSupported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
