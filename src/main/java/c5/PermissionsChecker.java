package c5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import util.CommonUtils;

/**
 * Whether no request for the permissions is to go out: the app holds them all, or each one missing
 * was asked for before (only the system settings can grant it now). Otherwise the permissions are
 * noted as asked for, as the caller asks for them next.
 */
public final class PermissionsChecker {
    private static final String KEY_ASKED = "permission_asked_";

    private PermissionsChecker() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        SharedPreferences preferences = CommonUtils.getSharedPreferences(context);
        boolean over = true;
        for (String permission : permissions) {
            over &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                    || preferences.getBoolean(KEY_ASKED + permission, false);
        }
        if (!over) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String permission : permissions) {
                editor.putBoolean(KEY_ASKED + permission, true);
            }
            editor.apply();
        }
        return over;
    }
}
