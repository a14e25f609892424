package concurrent;

import java.util.concurrent.Executor;

/**
 * Runs a task on an executor, retrying it up to the given number of attempts when it throws.
 */
public class AsyncTaskChain {
    public final Runnable task;
    public final int attempts;
    public Executor executor;

    public AsyncTaskChain(Runnable task, int attempts) {
        this.task = task;
        this.attempts = attempts;
    }

    public AsyncTaskChain runOn(Executor executor) {
        this.executor = executor;
        return this;
    }

    public void start() {
        executor.execute(() -> {
            for (int i = 1; ; i++) {
                try {
                    task.run();
                    return;
                } catch (RuntimeException e) {
                    if (i >= attempts) {
                        throw e;
                    }
                }
            }
        });
    }
}
