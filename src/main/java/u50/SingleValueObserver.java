/*
 * Delivers at most one of onSuccess or onError: the first call sets disposed before running its
 * consumer, so later calls, and any after dispose, are dropped.
 */
package u50;

import java.util.function.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

/** Subscriber to a single value: the value or an error; nothing arrives once disposed. */
public final class SingleValueObserver implements Disposable {
    private final Consumer<Throwable> onError;
    private final Consumer<Object> onSuccess;
    private volatile boolean disposed;

    @SuppressWarnings("unchecked")
    public SingleValueObserver(Consumer<Throwable> onError, Consumer<?> onSuccess) {
        this.onError = onError;
        this.onSuccess = (Consumer<Object>) onSuccess;
    }

    public void onSuccess(Object value) {
        if (!disposed) {
            // Set before the consumer runs, so a consumer that triggers onSuccess or onError again
            // does not deliver a second time.
            disposed = true;
            onSuccess.accept(value);
        }
    }

    public void onError(Throwable error) {
        if (!disposed) {
            disposed = true;
            onError.accept(error);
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
