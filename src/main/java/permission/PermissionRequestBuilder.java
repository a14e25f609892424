package permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

/**
 * Asks for runtime permissions from a screen. With all of them granted already, the granted
 * callback runs at once; otherwise the user is asked and one of the callbacks runs afterwards.
 */
public class PermissionRequestBuilder {
    private final ComponentActivity activity;
    private String[] permissions = new String[0];
    private Runnable granted;
    private Runnable denied;
    /** A mandatory request closes its screen when refused (the denied callback does that). */
    public boolean mandatory;
    public int requestType;

    public PermissionRequestBuilder(ComponentActivity activity) {
        this.activity = activity;
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void setCallbacks(Runnable granted, Runnable denied) {
        this.granted = granted;
        this.denied = denied;
    }

    public PermissionRequestBuilder build() {
        return this;
    }

    public void request() {
        boolean all = true;
        for (String permission : permissions) {
            all &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            granted.run();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_request_" + activity.getClass().getName(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    boolean allGranted = !result.isEmpty() && !result.containsValue(Boolean.FALSE);
                    (allGranted ? granted : denied).run();
                });
        launcher[0].launch(permissions);
    }
}
