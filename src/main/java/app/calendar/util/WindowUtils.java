/*
 * Adds or clears the show-when-locked and turn-screen-on flags as a pair, and requests a window
 * without a title; each method does nothing for a null window.
 */
package app.calendar.util;

import android.view.Window;
import android.view.WindowManager;

public abstract class WindowUtils {
    public static void clearWindowFlags(Window window) {
        if (window == null) {
            return;
        }
        int newFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.clearFlags(newFlags);
    }
    
    public static void addWindowFlags(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
    
    public static void requestNoTitleFeature(Window window) {
        if (window == null) {
            return;
        }
        // Window.requestFeature throws once content has been added, so this must run before the
        // content view is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
    }
}
