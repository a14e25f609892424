package utils;

import android.view.View;

/** Enables a view that may be missing, dimming it while off. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setEnabledState(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
