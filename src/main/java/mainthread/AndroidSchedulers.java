package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import reactive.Scheduler;

/** The scheduler of the main thread. */
public final class AndroidSchedulers {
    private static final Scheduler MAIN = new Scheduler() {
        @Override
        public void schedule(Runnable work, long delay, TimeUnit unit) {
            new Handler(Looper.getMainLooper()).postDelayed(work, unit.toMillis(delay));
        }
    };

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
