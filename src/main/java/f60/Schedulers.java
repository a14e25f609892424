package f60;

import io.reactivex.rxjava3.core.Scheduler;

/** Where stream work runs. */
public class Schedulers {
    /** A background thread for timers and computation. */
    public static final Scheduler COMPUTATION = io.reactivex.rxjava3.schedulers.Schedulers.computation();
}
