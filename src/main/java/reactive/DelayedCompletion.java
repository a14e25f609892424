/*
 * Emits the value 0L to a CallbackObserver once, after a delay timed on a
 * ScheduledExecutorService, with delivery run on a chosen Executor. Instances never change, so
 * observeOn returns a new one, and each subscribe call schedules its own tick.
 */
package reactive;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import observers.CallbackObserver;

/** A single tick (0L) after a delay: timed on {@code timer}, handed to the observer on {@link #observeOn}'s executor. */
public final class DelayedCompletion {
    private final long delayMillis;
    private final ScheduledExecutorService timer;
    private final Executor target;

    private DelayedCompletion(long delayMillis, ScheduledExecutorService timer, Executor target) {
        this.delayMillis = delayMillis;
        this.timer = timer;
        this.target = target;
    }

    public static DelayedCompletion timer(long delayMillis, ScheduledExecutorService timer) {
        // Runnable::run delivers on the timer's thread until observeOn picks another executor.
        return new DelayedCompletion(delayMillis, timer, Runnable::run);
    }

    public DelayedCompletion observeOn(Executor executor) {
        return new DelayedCompletion(delayMillis, timer, executor);
    }

    public void subscribe(CallbackObserver observer) {
        timer.schedule(() -> target.execute(() -> observer.onNext(0L)), delayMillis, TimeUnit.MILLISECONDS);
    }
}
