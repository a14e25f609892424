package ae;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import u50.StreamObserver;

/**
 * A stream of values from a source: subscribed on the executor given to subscribeOn, values handed
 * to the subscriber on the executor given to observeOn. The number names the call site.
 */
public final class SourceObservable {
    /** Emits values to the consumer it is given. */
    public interface Source {
        void subscribe(Consumer<Object> emitter);
    }

    private final Source source;
    private final int site;
    private Executor subscribeOn;
    private Executor observeOn;

    public SourceObservable(Source source, int site) {
        this.source = source;
        this.site = site;
    }

    public SourceObservable subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public SourceObservable observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(StreamObserver observer) {
        Runnable subscribe = () -> {
            try {
                source.subscribe(value -> deliver(() -> observer.onNext(value)));
            } catch (RuntimeException e) {
                deliver(() -> observer.onError(e));
            }
        };
        if (subscribeOn != null) {
            subscribeOn.execute(subscribe);
        } else {
            subscribe.run();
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
