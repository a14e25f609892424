package oy;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks runtime permissions for a screen: with all of them granted the granted callback runs;
 * otherwise they are requested from the user and the denied callback runs.
 */
public class PermissionBuilder {
    public static final int REQUEST_CODE = 1001;

    protected final Activity activity;
    protected String[] permissions = new String[0];
    protected Runnable granted;
    protected Runnable denied;

    public PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void setCallbacks(Runnable granted, Runnable denied) {
        this.granted = granted;
        this.denied = denied;
    }

    public PermissionBuilder build() {
        return this;
    }

    public void run() {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, REQUEST_CODE);
                denied.run();
                return;
            }
        }
        granted.run();
    }
}
