/*
 * Compares a configuration's desktop-mode value with a static reference value, both read through
 * reflected Configuration methods named as they stand. A missing method or a non-Integer result
 * falls back to 0 for the static side and -1 for the per-configuration side, so when both lookups
 * fail isDesktopModeMatched is false.
 */
package app.compat3;

import android.content.res.Configuration;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class DesktopModeUtil {
    public static final Class configurationClass = Configuration.class;
    public static int getDesktopModeEnabled() {
        Method method = ReflectionUtils.getMethod(configurationClass, "hidden_SEM_DESKTOP_MODE_ENABLED");
        Object value = null;
        if (method != null) {
            // A null receiver is passed because the reflected method is treated as static.
            value = ReflectionUtils.invoke(null, method);
        }
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        return 0;
    }

    public static int getSemDesktopModeEnabled(Configuration configuration) {
        Method method = ReflectionUtils.getMethod(configurationClass, "hidden_semDesktopModeEnabled");
        Object value = null;
        if (method != null) {
            value = ReflectionUtils.invoke(configuration, method);
        }
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        // This fallback differs from the 0 used by getDesktopModeEnabled, so two failed lookups
        // never compare equal.
        return -1;
    }

    public static boolean isDesktopModeMatched(Configuration configuration) {
        return (getSemDesktopModeEnabled(configuration) == getDesktopModeEnabled());
    }
}
