package accessibility;

import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class AccessibilityHelper {
    public static String managerClassName = "android.view.accessibility.AccessibilityManager";

    // Looks up the vendor-specific screen reader check by reflection; falls back to the given default when unavailable.
    public static boolean isScreenReaderEnabled(AccessibilityManager manager, boolean defaultValue) {
        Method method = ReflectionUtils.getMethod(managerClassName, "semIsScreenReaderEnabled");
        // A null manager also yields the default, and the method lookup is repeated on every call.
        return (method == null || manager == null) ? defaultValue : ((Boolean) ReflectionUtils.invoke(manager, method)).booleanValue();
    }
}
