package util;

import android.app.Activity;
import android.content.Context;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** In multi-window mode the window's width changes without a configuration of its own, so the main frame checks it. */
    public static boolean needsChildWidthCheck(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /** Day pages keep a margin between them, except in a multi-window split where the width is short. */
    public static boolean isPageMarginEnabled(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isInMultiWindowMode();
    }

    /** True while the context shows the dark theme. */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
