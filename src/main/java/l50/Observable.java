package l50;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Scheduler;

/** A one-value stream: a timer that emits 0 after a delay on a scheduler, optionally handed on to another. */
public class Observable {
    private final long delayMillis;
    private final Scheduler source;
    private Scheduler target;

    private Observable(long delayMillis, Scheduler source) {
        this.delayMillis = delayMillis;
        this.source = source;
    }

    /** Emits 0 once, the given milliseconds from subscription. */
    public static Observable timer(long delayMillis, Scheduler scheduler) {
        return new Observable(delayMillis, scheduler);
    }

    public Observable observeOn(Scheduler scheduler) {
        target = scheduler;
        return this;
    }

    public void subscribe(Consumer<Object> consumer) {
        source.scheduleDirect(() -> {
            if (target == null) {
                consumer.accept(0L);
            } else {
                target.scheduleDirect(() -> consumer.accept(0L));
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
