package ik;

import java.util.function.Function;

/** Applies another function to the value; the number picks the form (14: plain application). */
public class TransformFunction implements Function<Object, Object> {
    private final Function<Object, Object> function;
    private final int kind;

    public TransformFunction(Function<Object, Object> function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind != 14) {
            throw new IllegalArgumentException("TransformFunction " + kind);
        }
        return function.apply(value);
    }
}
