/*
 * Wraps a value consumer and an error consumer. accept forwards each value until dispose sets the
 * volatile flag, and from then on values are dropped.
 */
package rxobserver;

import disposable.DisposableSet;

import java.util.function.Consumer;

/** Hands a value to its consumer until disposed. */
public final class CallbackObserver implements Consumer<Object>, DisposableSet.Disposable {
    private final Consumer<Object> onValue;
    private final Consumer<Throwable> onError;
    private volatile boolean disposed;

    public CallbackObserver(Consumer<Object> onValue, Consumer<Throwable> onError) {
        this.onValue = onValue;
        this.onError = onError;
    }

    @Override
    public void accept(Object value) {
        if (disposed) {
            return;
        }
        // Only a RuntimeException from onValue goes to onError; an Error still reaches the caller.
        try {
            onValue.accept(value);
        } catch (RuntimeException e) {
            onError.accept(e);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
