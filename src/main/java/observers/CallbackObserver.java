package observers;

import java.util.function.Consumer;

import disposal.Cancellable;

/**
 * Takes one result of deferred work: the value to {@code onNext}, a failure to {@code onError},
 * then {@code onComplete}; it counts as cancelled once done or called off, and a called-off one
 * passes nothing on.
 */
public final class CallbackObserver implements Cancellable {
    private final Consumer<Object> onNext;
    private final Consumer<Object> onError;
    private final Runnable onComplete;
    private volatile boolean cancelled;

    public CallbackObserver(Consumer<Object> onNext, Consumer<Object> onError, Runnable onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    public void onNext(Object value) {
        if (cancelled) {
            return;
        }
        try {
            onNext.accept(value);
        } catch (RuntimeException e) {
            onError(e);
            return;
        }
        cancelled = true;
        onComplete.run();
    }

    public void onError(Throwable error) {
        if (cancelled) {
            return;
        }
        cancelled = true;
        onError.accept(error);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
