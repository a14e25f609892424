package month;

import java.util.function.Consumer;
import java.util.function.Function;

/** Runs an operation on each view it is given; the number names the call site. */
public final class LayoutConsumer implements Consumer<Object> {
    private final Function<Object, Object> operation;
    private final int site;

    public LayoutConsumer(Function<Object, Object> operation, int site) {
        this.operation = operation;
        this.site = site;
    }

    @Override
    public void accept(Object view) {
        operation.apply(view);
    }
}
