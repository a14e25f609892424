package qs;

import android.app.Activity;
import android.content.Context;

/** Window mode facts for screens. */
public class MotionUtils {
    /** A pop-over is a freeform window in multi-window mode that does not fill the screen. */
    public static boolean isPopOverMode(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isInMultiWindowMode() && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600
                && activity.getWindow().getDecorView().getWidth() < activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPowerSaveMode(Context context) {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    /** A simple layout is a context that is no screen (e.g. a service window): it keeps its own configuration. */
    public static boolean isSimpleLayout(Context context) {
        return context == null || !(context instanceof Activity) && context.getApplicationContext() == context;
    }

    /** The device's language is written right to left. */
    public static boolean isRtl() {
        return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }
}
