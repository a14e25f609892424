package tu;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** RxJava's schedulers: b the worker threads for blocking work (io). */
public final class e_2 {
    public static final Scheduler b = Schedulers.io();

    private e_2() {
    }
}
