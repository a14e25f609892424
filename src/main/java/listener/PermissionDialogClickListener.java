/*
 * Handles both buttons of a dialog. With kind 0 it first opens the system's app-details settings
 * page for this package in a new task. With any kind the activity then finishes.
 */
package listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The buttons of the "permission needed" dialog: 0 opens the app's settings page, 1 gives up (the screen closes). */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int kind;

    public PermissionDialogClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // The package: URI picks this app's page on the details settings screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
