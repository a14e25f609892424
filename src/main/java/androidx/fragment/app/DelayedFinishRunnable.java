package androidx.fragment.app;

import android.app.Activity;

/** A delayed step of a screen; 28 (add chooser on large screens) closes the chooser once its dim has faded. */
public final class DelayedFinishRunnable implements Runnable {
    private final int type;
    private final Object target;

    public DelayedFinishRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type != 28) {
            throw new IllegalArgumentException("type " + type);
        }
        Activity activity = (Activity) target;
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
