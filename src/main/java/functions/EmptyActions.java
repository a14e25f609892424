package functions;

/** Actions that do nothing, for a callback that has nothing to do. */
public final class EmptyActions {
    public static final Runnable EMPTY = () -> { };

    private EmptyActions() {
    }
}
