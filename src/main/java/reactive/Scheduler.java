package reactive;

import java.util.concurrent.TimeUnit;

/** Where an {@link Observable}'s work runs: a thread pool, a timer, the main thread. */
public abstract class Scheduler {
    public abstract void schedule(Runnable work, long delay, TimeUnit unit);
}
