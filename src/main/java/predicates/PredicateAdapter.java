package predicates;

import java.util.function.Function;
import java.util.function.Predicate;

/** A test operation as a Predicate for Optional.filter; the number names the call site. */
public final class PredicateAdapter implements Predicate<Object> {
    private final Function<Object, Object> operation;
    private final int site;

    public PredicateAdapter(Function<Object, Object> operation, int site) {
        this.operation = operation;
        this.site = site;
    }

    @Override
    public boolean test(Object view) {
        return (Boolean) operation.apply(view);
    }
}
