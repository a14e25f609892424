package calendarui;

import android.os.SystemClock;

import qs.Logger;

/** 2 (quick add): marks the screen ready for input (its launch is prepared). */
public final class LaunchRunnable implements Runnable {
    private final int type;
    public long preparedAt;

    public LaunchRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 2) {
            throw new IllegalArgumentException("type " + type);
        }
        preparedAt = SystemClock.elapsedRealtime();
        Logger.debug("QuickAddActivity", "launch prepared");
    }
}
