package util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/** App bar set-up of settings-style screens. */
public class WindowUtils {
    /**
     * Keeps a screen's content clear of the system bars and the display cutout; kind 6 is the car
     * trigger screen of the location picker.
     */
    public static void register(Activity activity, int kind) {
        if (kind != 6) {
            throw new IllegalArgumentException("kind " + kind);
        }
        View content = activity.findViewById(android.R.id.content);
        content.setOnApplyWindowInsetsListener((view, insets) -> {
            android.graphics.Insets bars = insets.getInsets(android.view.WindowInsets.Type.systemBars()
                    | android.view.WindowInsets.Type.displayCutout());
            view.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });
    }

    /**
     * The app bar starts expanded in portrait and collapsed in landscape; the floating toolbar is
     * shown only with a bottom bar view; the bar gets at least the given height in dp.
     */
    public static void setupAppBar(Activity activity, AppBarLayout appBar, View floatingToolbar, View bottomBar,
            int minHeightDp) {
        if (appBar != null) {
            boolean portrait = activity.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE;
            appBar.setExpanded(portrait, false);
            appBar.setMinimumHeight((int) (minHeightDp * activity.getResources().getDisplayMetrics().density));
        }
        if (floatingToolbar != null) {
            floatingToolbar.setVisibility(bottomBar == null ? View.GONE : View.VISIBLE);
        }
    }
}
