/*
 * Looks up ActivityManager.setCustomImageForPackage by reflection once, when the class loads, and
 * keeps the result in a static field. The invoke helper calls that cached method and returns false
 * if the method was not found or the call threw.
 */
package app.compat;

import android.app.ActivityManager;
import android.content.ComponentName;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityManagerCompat {
    /**
     * Set during class initialization and null when the lookup failed, so any later use must check
     * for null.
     */
    public static final Method setCustomImageMethod = lookupSetCustomImageMethod();

    public static Method lookupSetCustomImageMethod() {
        try {
            return ActivityManager.class.getMethod("setCustomImageForPackage",
                    ComponentName.class, int.class, FileDescriptor.class, int.class);
        } catch (NoSuchMethodException exc) {
            exc.printStackTrace();
            return null;
        }
    }

    public static boolean invokeSetCustomImageForPackage(ActivityManager mgr,
            ComponentName image, int overlay, FileDescriptor portrait, int landscape) {
        // Without this guard, invoke would throw on a missing method.
        if (setCustomImageMethod == null) {
            return false;
        }

        try {
            return (Boolean) setCustomImageMethod.invoke(mgr, image, overlay, portrait, landscape);
        } catch (IllegalAccessException | InvocationTargetException exc) {
            exc.printStackTrace();
            return false;
        }
    }
}
