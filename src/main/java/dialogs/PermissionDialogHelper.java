package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import app.permission2.PermissionHelper;

/**
 * Shows the "turn the permissions on in Settings" dialog over an old screen: the denied permission
 * groups, Settings (opens the app's settings page) and Cancel (the caller's listener).
 */
public final class PermissionDialogHelper {
    private PermissionDialogHelper() {
    }

    /** The dialog shown, or null when nothing is denied or the screen is going away. */
    public static AlertDialog createPermissionDialog(Activity activity, int type, String[] permissions,
            DialogInterface.OnClickListener onCancel, Runnable postRunnable) {
        AlertDialog dialog = PermissionHelper.createPermissionDialogWithOptions(activity, permissions, false, true, postRunnable);
        if (dialog == null) {
            return null;
        }
        if (onCancel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(com.samsung.android.calendar.R.string.cancel), onCancel);
        }
        dialog.show();
        return dialog;
    }

    /**
     * The Settings dialog for permissions refused for good; the listener hears when it goes (at
     * once where no dialog can be shown: no screen, or nothing refused).
     */
    public static void showDeniedPermissionsDialog(Context context, ArrayList<String> permissions,
            DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = context instanceof Activity ? PermissionHelper.createPermissionDialogWithOptions(
                (Activity) context, permissions.toArray(new String[0]), false, true, null) : null;
        if (dialog == null) {
            onDismiss.onDismiss(null);
            return;
        }
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
