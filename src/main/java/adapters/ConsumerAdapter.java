package adapters;

import java.util.function.Consumer;

/** A consumer handed on as is; the number names the call site. */
public final class ConsumerAdapter implements Consumer<Object> {
    private final Consumer<Object> consumer;
    private final int site;

    public ConsumerAdapter(Consumer<Object> consumer, int site) {
        this.consumer = consumer;
        this.site = site;
    }

    @Override
    public void accept(Object value) {
        consumer.accept(value);
    }
}
