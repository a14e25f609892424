package b3;

import android.content.Context;

/** Checks a permission of the caller of a provider call (or of the app itself when it calls). */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int check(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
