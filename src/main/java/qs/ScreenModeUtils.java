package qs;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/** Modes in which full-screen alerts must not take the screen: car (driving) mode. */
public final class ScreenModeUtils {
    private ScreenModeUtils() {
    }

    public static boolean isRestrictedMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }
}
