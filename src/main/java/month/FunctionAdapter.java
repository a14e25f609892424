package month;

import java.util.function.Function;

/** An operation as a Function for Optional.map; the number names the call site. */
public final class FunctionAdapter implements Function<Object, Object> {
    private final Function<Object, Object> operation;
    private final int site;

    public FunctionAdapter(Function<Object, Object> operation, int site) {
        this.operation = operation;
        this.site = site;
    }

    @Override
    public Object apply(Object view) {
        return operation.apply(view);
    }
}
