package permission;

import android.content.Context;

import java.util.Collection;

import widgetutil.WidgetSupport;

/** Permission checks of the alert receivers. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when any of the permissions is not granted. */
    public static boolean isDenied(Context context, Collection<String> permissions) {
        return !WidgetSupport.hasPermissions(context, permissions);
    }
}
