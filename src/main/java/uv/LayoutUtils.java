package uv;

import android.app.Activity;
import android.view.View;

/** Layout of full screens in normal, tablet and pop-over windows. */
public class LayoutUtils {
    /** Colours the main pane: its own colour for large windows, the other for normal ones. */
    public static void setMainPaneColor(Activity activity, View pane, int largeColor, int normalColor) {
        if (pane != null) {
            boolean large = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
            pane.setBackgroundColor(activity.getColor(large ? largeColor : normalColor));
        }
    }

    public static boolean isMultiWindowPopOver(Activity activity) {
        return activity != null && qs.MotionUtils.isPopOverMode(activity);
    }

    /** Leaves the pop-over window: the screen goes back to its normal window mode. */
    public static void dismissPopOver(Activity activity) {
        activity.moveTaskToBack(false);
    }

    /** Lets the screen's window draw behind the system bars on large displays. */
    public static void updateLayout(Activity activity) {
        boolean large = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        activity.getWindow().setNavigationBarContrastEnforced(!large);
    }

    /** The tablet layout: a window at least 600dp wide on its shorter side. */
    public static boolean isTabletLayout(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
