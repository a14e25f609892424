package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    /** Shared pool for work off the main thread. */
    public static final ExecutorService background = Executors.newFixedThreadPool(2);

    private ThreadPool() {
    }
}
