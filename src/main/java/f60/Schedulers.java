package f60;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Where stream work runs. */
public class Schedulers {
    /** Runs work after a delay. */
    public interface Scheduler {
        void schedule(Runnable work, long delayMillis);
    }

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "computation");
        thread.setDaemon(true);
        return thread;
    });

    /** A background thread for timers and computation. */
    public static final Scheduler COMPUTATION = (work, delayMillis) -> EXECUTOR.schedule(work, delayMillis, TimeUnit.MILLISECONDS);
}
