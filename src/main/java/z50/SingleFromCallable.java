package z50;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import u50.SingleValueObserver;

/**
 * One value computed by a callable: on the executor given to subscribeOn, handed to the subscriber
 * on the executor given to observeOn. The number names the call site.
 */
public final class SingleFromCallable {
    private final Callable<?> callable;
    private final int site;
    private Executor subscribeOn;
    private Executor observeOn;

    public SingleFromCallable(Callable<?> callable, int site) {
        this.callable = callable;
        this.site = site;
    }

    public SingleFromCallable subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public SingleFromCallable observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(SingleValueObserver observer) {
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
