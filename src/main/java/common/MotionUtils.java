package common;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

public final class MotionUtils {
    private MotionUtils() {
    }

    /** The context needs no wrapping when it already shows the app's language. */
    public static boolean keepsBaseContext(Context context) {
        Locale wanted = device.DeviceUtils.getLocale(context);
        return wanted.equals(context.getResources().getConfiguration().getLocales().get(0));
    }

    /**
     * Screens in a multi-window split keep the default theme: the open themes are drawn for full
     * screen only.
     */
    public static boolean ignoresOpenTheme(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /** The window of the activity, where it has one. */
    public static java.util.Optional<android.view.Window> findMotionTarget(Activity activity) {
        return java.util.Optional.ofNullable(activity.getWindow());
    }
}
