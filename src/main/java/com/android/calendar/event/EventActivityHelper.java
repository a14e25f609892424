package com.android.calendar.event;

import android.app.ActionBar;
import android.app.Activity;
import android.view.WindowManager;

/** Window and action bar set-up shared by the old event screens. */
public final class EventActivityHelper {
    private EventActivityHelper() {
    }

    /** {@code resizeForKeyboard}: the screen shrinks above the keyboard instead of being covered by it. */
    public static void setupWindow(Activity activity, boolean resizeForKeyboard) {
        if (resizeForKeyboard) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** The screen's title with an up button; a screen without an action bar is left as it is. */
    public static void setupActionBar(Activity activity, ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP,
                ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setTitle(activity.getTitle());
    }
}
