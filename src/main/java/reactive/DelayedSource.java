package reactive;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;

/** A source that gives 0 once, after the delay. */
public final class DelayedSource {
    private DelayedSource() {
    }

    public static Observable<Long> timer(long delayMillis, Scheduler scheduler) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler);
    }
}
