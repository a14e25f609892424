package widgetutil;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's widget support: {@link #hasPermissions} checks
 * granted permissions, {@link #getInstance()} gives the process-wide widget stores (rendered widget images and per-widget
 * values, keyed by name + widget id).
 */
public final class WidgetSupport {
    private static final WidgetSupport INSTANCE = new WidgetSupport();

    /** Rendered widget pieces (bitmaps, layouts) by key. */
    public final Store cache = new Store();
    /** Per-widget values by key. */
    public final Store preferences = new Store();

    public static WidgetSupport getInstance() {
        return INSTANCE;
    }

    /** The widget stores, as a widget loader's configuration. */
    public static WidgetSupport getConfig() {
        return INSTANCE;
    }

    public static boolean hasPermissions(Context context, java.util.Collection<String> permissions) {
        return hasPermissions(context, permissions.toArray(new String[0]));
    }

    /** True when one of the permissions is missing and the system no longer asks for it (see PermissionUtils.isPermissionBlocked). */
    public static boolean isPermissionBlocked(Context context, String... permissions) {
        return com.android.calendar.common.permission.PermissionUtils.isPermissionBlocked(context, permissions);
    }

    /** True when every one of the permissions is granted to the app. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static final class Store {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void put(String key, Object value) {
            values.put(key, value);
        }

        public void evict(String key) {
            values.remove(key);
        }

        public void remove(String key) {
            values.remove(key);
        }
    }
}
