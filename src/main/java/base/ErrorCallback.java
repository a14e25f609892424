package base;

import android.app.Activity;

/** A refused permission request; 4 (reminder settings) closes the screen, which cannot work without calendar access. */
public final class ErrorCallback implements Runnable {
    private final Activity activity;
    private final int type;

    public ErrorCallback(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 4) {
            throw new IllegalArgumentException("type " + type);
        }
        activity.finish();
    }
}
