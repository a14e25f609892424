package settings;

import android.app.Activity;

/** 14: the reminder defaults changed, so the screen reports RESULT_OK to whoever opened it. */
public final class SettingsCallback implements Runnable {
    private final Activity activity;
    private final int type;

    public SettingsCallback(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 14) {
            throw new IllegalArgumentException("type " + type);
        }
        activity.setResult(Activity.RESULT_OK);
    }
}
