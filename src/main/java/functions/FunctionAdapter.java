package functions;

import java.util.function.Function;

/** A function handed on as is; the number names the call site. */
public final class FunctionAdapter implements Function<Object, Object> {
    private final Function<Object, Object> function;
    private final int site;

    public FunctionAdapter(Function<Object, Object> function, int site) {
        this.function = function;
        this.site = site;
    }

    @Override
    public Object apply(Object value) {
        return function.apply(value);
    }
}
