/*
 * Passes values to onNext until onError, onComplete or dispose sets disposed; after that every
 * call is ignored. A RuntimeException thrown by the onNext consumer is routed to onError, which
 * ends the stream.
 */
package u50;

import java.util.function.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

/** Subscriber to a stream: each value, an error, or the end; nothing arrives once disposed. */
public final class StreamObserver implements Disposable {
    private final Consumer<Object> onNext;
    private final Consumer<Throwable> onError;
    private final Runnable onComplete;
    private volatile boolean disposed;

    @SuppressWarnings("unchecked")
    public StreamObserver(Consumer<?> onNext, Consumer<Throwable> onError, Runnable onComplete) {
        this.onNext = (Consumer<Object>) onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    /**
     * Does not set disposed, so any number of values may arrive before the end.
     */
    public void onNext(Object value) {
        if (!disposed) {
            try {
                onNext.accept(value);
            } catch (RuntimeException e) {
                onError(e);
            }
        }
    }

    public void onError(Throwable error) {
        if (!disposed) {
            disposed = true;
            onError.accept(error);
        }
    }

    public void onComplete() {
        if (!disposed) {
            // Marked before running the callback, so a completion that calls onError or onComplete
            // again is ignored.
            disposed = true;
            onComplete.run();
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
