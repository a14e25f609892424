package permission;

import android.content.Context;

import java.util.Collection;

import kotlin.jvm.internal.a0_2;

/** Permission checks of the alert receivers. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when any of the permissions is not granted. */
    public static boolean isDenied(Context context, Collection<String> permissions) {
        return !a0_2.A(context, permissions);
    }
}
