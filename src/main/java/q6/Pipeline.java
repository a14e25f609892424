package q6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import u6.Subscription;

/**
 * One value worked out off the main thread: the supplier and the doOnNext steps run on the
 * executor of subscribeOn (at once without one), the subscriber gets the value on the main
 * thread, unless its subscription was cancelled meanwhile.
 */
public final class Pipeline<T> {
    private final Supplier<T> supplier;
    private Consumer<T> onNext = value -> {
    };
    private Executor executor = Runnable::run;

    private Pipeline(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> Pipeline<T> fromSupplier(Supplier<T> supplier) {
        return new Pipeline<>(supplier);
    }

    public Pipeline<T> doOnNext(Consumer<T> step) {
        onNext = onNext.andThen(step);
        return this;
    }

    public Pipeline<T> subscribeOn(Executor executor) {
        this.executor = executor;
        return this;
    }

    public Subscription subscribe(Consumer<T> subscriber) {
        AtomicBoolean cancelled = new AtomicBoolean();
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            T value = supplier.get();
            onNext.accept(value);
            main.post(() -> {
                if (!cancelled.get()) {
                    subscriber.accept(value);
                }
            });
        });
        return () -> cancelled.set(true);
    }
}
