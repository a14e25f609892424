package y5;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Where the watch screens' background work runs: one shared worker thread. */
public final class Schedulers {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private Schedulers() {
    }

    public static Executor background() {
        return BACKGROUND;
    }
}
