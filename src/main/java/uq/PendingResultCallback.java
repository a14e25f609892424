package uq;

import android.content.BroadcastReceiver;

/** Runs when an asynchronous receiver task ends; 6 finishes the receiver's pending broadcast. */
public final class PendingResultCallback implements Runnable {
    private final Object target;
    private final int type;

    public PendingResultCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 6) {
            ((BroadcastReceiver.PendingResult) target).finish();
            return;
        }
        throw new IllegalArgumentException("type " + type);
    }
}
