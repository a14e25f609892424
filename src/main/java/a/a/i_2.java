package a.a;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * One value worked out in the background and handed on (the shape of a single-value reactive
 * task): {@link #b(Callable)} makes it, {@link #b(Executor)} picks where it runs,
 * {@link #a(Executor)} where its value is delivered, and {@link #d(Consumer)} starts it. An
 * exception in the work is dropped and nothing is delivered.
 */
public final class i_2<T> {
    private final Callable<T> work;
    private Executor runOn = Runnable::run;
    private Executor deliverOn = Runnable::run;

    private i_2(Callable<T> work) {
        this.work = work;
    }

    public static <T> i_2<T> b(Callable<T> work) {
        return new i_2<>(work);
    }

    public i_2<T> b(Executor executor) {
        runOn = executor;
        return this;
    }

    public i_2<T> a(Executor executor) {
        deliverOn = executor;
        return this;
    }

    public void d(Consumer<T> consumer) {
        runOn.execute(() -> {
            T value;
            try {
                value = work.call();
            } catch (Exception e) {
                return;
            }
            deliverOn.execute(() -> consumer.accept(value));
        });
    }
}
