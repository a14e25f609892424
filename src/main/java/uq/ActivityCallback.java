/*
 * Asks the activity for whichever permissions in a String array result are not yet granted, in a
 * single request.
 */
package uq;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Acts on an activity for a source's result: kind 9 asks for the permissions still missing, with
 * request code 1.
 */
public class ActivityCallback {
    private final Activity activity;
    private final int kind;

    public ActivityCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onResult(Object result) {
        // Other kinds, other result types and a finishing activity are ignored, so no request is
        // made from a closing screen.
        if (kind != 9 || !(result instanceof String[]) || activity.isFinishing()) {
            return;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : (String[]) result) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, no request is made at all.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }
}
