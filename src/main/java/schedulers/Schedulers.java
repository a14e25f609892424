package schedulers;

import io.reactivex.rxjava3.core.Scheduler;

/** The background schedulers: [IO] for reads and writes, [TIMER] for delays. */
public final class Schedulers {
    private Schedulers() {
    }

    public static final Scheduler IO = io.reactivex.rxjava3.schedulers.Schedulers.from(dv.ObservableCreator.executor);

    public static final Scheduler TIMER = io.reactivex.rxjava3.schedulers.Schedulers.from(AppSchedulers.computation);
}
