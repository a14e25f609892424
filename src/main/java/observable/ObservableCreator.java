package observable;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** A stream of values from a source; each subscriber is attached to the source. */
public final class ObservableCreator {
    /** Something that emits values to one subscriber. */
    public interface Source {
        void subscribe(Consumer<Object> subscriber);
    }

    private final Source source;

    private ObservableCreator(Source source) {
        this.source = source;
    }

    public static ObservableCreator create(Source source) {
        return new ObservableCreator(source);
    }

    /** A callable's result: subscribe runs it off the main thread, observe on the caller's. */
    public static <T> dv.ObservableCreator.Single<T> from(Callable<T> callable) {
        return dv.ObservableCreator.create(callable);
    }

    public static ObservableCreator from(Source source) {
        return create(source);
    }

    public void subscribe(Consumer<Object> subscriber) {
        source.subscribe(subscriber);
    }
}
