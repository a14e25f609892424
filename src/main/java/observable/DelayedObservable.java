/*
 * Defers subscription. Each subscribe schedules one task on the given scheduler that, after the
 * delay, attaches the observer directly to the source through its subscribeActual.
 */
package observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;

import reactive.Observable;

/** Subscribes to its source once the delay has passed on the scheduler. */
public class DelayedObservable extends Observable {
    private final Observable source;
    private final long delay;
    private final TimeUnit unit;
    private final Scheduler scheduler;

    public DelayedObservable(Observable source, long delay, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<Object> observer) {
        // Until the task runs, the observer hears nothing. With a delay of 2 in SECONDS, the
        // source is subscribed on the scheduler's thread about two seconds later, so its values
        // arrive there.
        scheduler.scheduleDirect(() -> source.subscribeActual(observer), delay, unit);
    }
}
