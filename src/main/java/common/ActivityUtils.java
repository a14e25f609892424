package common;

import android.app.Activity;
import android.view.WindowManager;

/** Window set-up shared by screens. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the device has no pen, so a widget takes no pen writing. */
    public static boolean isWidgetDisabled(android.content.Context context) {
        return !context.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp");
    }

    /**
     * With {@code drawUnderCutout} the screen's window reaches into the display cutout, so an
     * overlay covers the whole display as the screen under it does.
     */
    public static void configure(Activity activity, boolean drawUnderCutout) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = drawUnderCutout
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The bottom space keeps a list clear of the floating bottom bar; in landscape and in a
     * split window there is no such bar, and the space goes.
     */
    public static boolean shouldHideSpace(Activity activity) {
        return activity.isInMultiWindowMode()
                || activity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen in a split window lays its window out again when it comes back. */
    public static boolean needsWindowUpdate() {
        return lv.DeviceTypeUtils.inMultiWindow;
    }
}
