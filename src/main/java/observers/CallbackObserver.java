package observers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import disposal.Cancellable;

/**
 * Takes one result of deferred work: the value to {@code onNext}, a failure to {@code onError},
 * then {@code onComplete}; it counts as cancelled once done or called off, and a called-off one
 * passes nothing on. As an RxJava observer (a screen's timer) it keeps its subscription, and
 * disposing it calls the work off.
 */
public final class CallbackObserver implements Cancellable, Observer<Object>, Disposable {
    private final Consumer<Object> onNext;
    private final Consumer<Object> onError;
    private final Runnable onComplete;
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private volatile boolean cancelled;

    public CallbackObserver(Consumer<Object> onNext, Consumer<Object> onError, Runnable onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!upstream.compareAndSet(null, d) || cancelled) {
            d.dispose();
        }
    }

    @Override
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

    @Override
    public void onError(Throwable error) {
        if (cancelled) {
            return;
        }
        cancelled = true;
        onError.accept(error);
    }

    @Override
    public void onComplete() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        onComplete.run();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Disposable d = upstream.get();
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }
}
