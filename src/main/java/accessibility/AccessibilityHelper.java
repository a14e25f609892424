package accessibility;

import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

import reflection.ReflectionHelper;

public abstract class AccessibilityHelper {
    public static String managerClassName = "android.view.accessibility.AccessibilityManager";

    // Looks up the vendor-specific screen reader check by reflection; falls back to the given default when unavailable.
    public static boolean isScreenReaderEnabled(AccessibilityManager manager, boolean defaultValue) {
        Method method = ReflectionHelper.getMethod(managerClassName, "semIsScreenReaderEnabled");
        // A null manager also yields the default, and the method lookup is repeated on every call.
        return (method == null || manager == null) ? defaultValue : ((Boolean) ReflectionHelper.invoke(manager, method)).booleanValue();
    }
}
