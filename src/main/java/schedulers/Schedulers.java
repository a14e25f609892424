package schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import reactive.Scheduler;

/** The background schedulers: [IO] for reads and writes, [TIMER] for delays. */
public final class Schedulers {
    private Schedulers() {
    }

    public static final Scheduler IO = new Scheduler() {
        private final ExecutorService executor = dv.ObservableCreator.executor;

        @Override
        public void schedule(Runnable work, long delay, TimeUnit unit) {
            if (delay <= 0) {
                executor.execute(work);
            } else {
                TIMER.schedule(() -> executor.execute(work), delay, unit);
            }
        }
    };

    public static final Scheduler TIMER = new Scheduler() {
        private final ScheduledExecutorService timer = AppSchedulers.computation;

        @Override
        public void schedule(Runnable work, long delay, TimeUnit unit) {
            timer.schedule(work, delay, unit);
        }
    };
}
