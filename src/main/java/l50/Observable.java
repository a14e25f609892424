package l50;

import java.util.function.Consumer;

import f60.Schedulers;

/** A one-value stream: a timer that emits 0 after a delay on a scheduler, optionally handed on to another. */
public class Observable {
    private final long delayMillis;
    private final Schedulers.Scheduler source;
    private Schedulers.Scheduler target;

    private Observable(long delayMillis, Schedulers.Scheduler source) {
        this.delayMillis = delayMillis;
        this.source = source;
    }

    /** Emits 0 once, the given milliseconds from subscription. */
    public static Observable timer(long delayMillis, Schedulers.Scheduler scheduler) {
        return new Observable(delayMillis, scheduler);
    }

    public Observable observeOn(Schedulers.Scheduler scheduler) {
        target = scheduler;
        return this;
    }

    public void subscribe(Consumer<Object> consumer) {
        source.schedule(() -> {
            if (target == null) {
                consumer.accept(0L);
            } else {
                target.schedule(() -> consumer.accept(0L), 0);
            }
        }, delayMillis);
    }
}
