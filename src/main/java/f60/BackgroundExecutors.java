/*
 * Two shared executors on daemon threads, so queued work does not hold the process open. IO adds
 * threads as needed and reuses idle ones, while COMPUTATION keeps a fixed pool.
 */
package f60;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's background executors: IO for input and output, COMPUTATION for computation. */
public final class BackgroundExecutors {
    public static final Executor IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "app-io");
        thread.setDaemon(true);
        return thread;
    });
    public static final Executor COMPUTATION = Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors() - 1), runnable -> {
                Thread thread = new Thread(runnable, "app-computation");
                thread.setDaemon(true);
                return thread;
            });

    private BackgroundExecutors() {
    }
}
