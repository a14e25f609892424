package schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Where the app's deferred work runs. */
public final class AppSchedulers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_THREAD = MAIN::post;

    /** Runs timed work off the main thread. */
    public static final java.util.concurrent.ScheduledExecutorService computation =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    private AppSchedulers() {
    }

    /** Runs work on the main thread, after what it is doing now. */
    public static Executor mainThread() {
        return MAIN_THREAD;
    }
}
