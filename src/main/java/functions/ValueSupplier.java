package functions;

import java.util.function.Consumer;

import observable.ObservableCreator;

/** A source that hands its one value to the subscriber; the number names the call site. */
public final class ValueSupplier implements ObservableCreator.Source {
    private final Object value;
    private final int site;

    public ValueSupplier(Object value, int site) {
        this.value = value;
        this.site = site;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        subscriber.accept(value);
    }
}
