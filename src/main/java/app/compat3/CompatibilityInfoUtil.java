/*
 * Reaches the hidden getCompatibilityInfo method of Resources through reflection and hands back
 * the result only when its runtime class is android.content.res.CompatibilityInfo, otherwise null.
 */
package app.compat3;

import android.content.res.Resources;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class CompatibilityInfoUtil {
    public static final Class resourcesClass = Resources.class;
    // Returns the hidden CompatibilityInfo of the given resources, or null.
    public static Object getCompatibilityInfo(Resources resources) {
        Method method = ReflectionUtils.getDeclaredMethod(resourcesClass, "getCompatibilityInfo");
        if (method != null) {
            Object invoke = ReflectionUtils.invoke(resources, method);
            // The class is matched by name because the type is not part of the public API and
            // cannot be referenced directly.
            if (invoke.getClass().getName().equals("android.content.res.CompatibilityInfo")) {
                return invoke;
            }
            return null;
        }
        return null;
    }
}
