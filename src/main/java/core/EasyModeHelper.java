package core;

import android.content.Context;
import android.provider.Settings;

/** Easy mode (larger items and text, the system setting "easy_mode_switch" 0). */
public final class EasyModeHelper {
    private EasyModeHelper() {
    }

    /** Tablets have no easy mode: the setting goes back to the standard mode where the app may write settings. */
    public static void disable(Context context) {
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), "easy_mode_switch", 1);
        }
    }
}
