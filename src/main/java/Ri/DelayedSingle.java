/*
 * Wraps a source so that its single result reaches the observer only after the given time has
 * passed, on the given scheduler.
 */
package Ri;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.concurrent.TimeUnit;

/** Hands the source's value (or error) on after a delay, on the scheduler (RxJava's Single.delay). */
public final class DelayedSingle<T> extends Single<T> {
    private final SingleSource<T> source;
    private final long time;
    private final TimeUnit unit;
    private final Scheduler scheduler;

    public DelayedSingle(SingleSource<T> source, long time, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // The true argument delays errors as well as values. For example, with 2 and SECONDS,
        // either a value or a failure arrives two seconds after the source ends.
        Single.wrap(source).delay(time, unit, scheduler, true).subscribe(observer);
    }
}
