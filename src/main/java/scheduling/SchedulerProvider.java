package scheduling;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/** The scheduler screen timers run on: the main thread, where their callbacks touch views. */
public final class SchedulerProvider {
    public static final Scheduler defaultScheduler = AndroidSchedulers.mainThread();

    private SchedulerProvider() {
    }
}
