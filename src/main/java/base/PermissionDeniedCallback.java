package base;

import android.app.Activity;

/** Kind 5: without the mandatory calendar permission the screen closes. */
public final class PermissionDeniedCallback implements Runnable {
    private final Activity activity;
    private final int kind;

    public PermissionDeniedCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
