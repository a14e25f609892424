package uiutils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.UserManager;

/** Whether a screen's controls may be used by touch. */
public class ViewBinder {
    /** The app is pinned (lock task mode): its settings stay as they are. */
    public static boolean isClickBlocked(Context context) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        return am != null && am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    /** A retail demo user may not change settings. */
    public static boolean isClickRestricted(Context context) {
        UserManager um = context.getSystemService(UserManager.class);
        return um != null && um.isDemoUser();
    }
}
