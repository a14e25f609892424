package consumers;

import java.util.function.Consumer;
import java.util.function.Function;

/** Applies a step to the value it is handed; the number names the call site. */
public final class PaneConsumer implements Consumer<Object> {
    private final Function<Object, Object> step;
    private final int site;

    public PaneConsumer(Function<Object, Object> step, int site) {
        this.step = step;
        this.site = site;
    }

    @Override
    public void accept(Object value) {
        step.apply(value);
    }
}
