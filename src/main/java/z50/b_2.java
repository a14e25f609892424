package z50;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import u50.SingleValueObserver;

/**
 * One value computed by a callable: on the executor given to i, handed to the subscriber on the
 * executor given to d. The number names the call site.
 */
public final class b_2 {
    private final Callable<?> callable;
    private final int site;
    private Executor subscribeOn;
    private Executor observeOn;

    public b_2(Callable<?> callable, int site) {
        this.callable = callable;
        this.site = site;
    }

    public b_2 i(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public b_2 d(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void g(SingleValueObserver observer) {
        Runnable run = () -> {
            try {
                Object value = callable.call();
                deliver(() -> observer.onSuccess(value));
            } catch (Exception e) {
                deliver(() -> observer.onError(e));
            }
        };
        if (subscribeOn != null) {
            subscribeOn.execute(run);
        } else {
            run.run();
        }
    }

    private void deliver(Runnable action) {
        if (observeOn != null) {
            observeOn.execute(action);
        } else {
            action.run();
        }
    }
}
