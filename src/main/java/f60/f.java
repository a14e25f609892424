package f60;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's background executors: b for input and output, c for computation. */
public final class f {
    public static final Executor b = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "app-io");
        thread.setDaemon(true);
        return thread;
    });
    public static final Executor c = Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors() - 1), runnable -> {
                Thread thread = new Thread(runnable, "app-computation");
                thread.setDaemon(true);
                return thread;
            });

    private f() {
    }
}
