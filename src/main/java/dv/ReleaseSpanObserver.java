package dv;

import java.util.function.Consumer;

/** Passes a loaded value on to whoever shows it. */
public final class ReleaseSpanObserver implements Consumer<Object> {
    private final Consumer<Object> target;

    public ReleaseSpanObserver(Consumer<Object> target) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        target.accept(value);
    }

    public void notifyChanged(boolean value) {
        target.accept(value);
    }
}
