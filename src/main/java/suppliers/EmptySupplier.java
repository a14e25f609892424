package suppliers;

import java.util.function.Consumer;

import observable.ObservableCreator;

/** A source with nothing to hand on; the number names the call site. */
public final class EmptySupplier implements ObservableCreator.Source {
    private final int site;

    public EmptySupplier(int site) {
        this.site = site;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
    }
}
