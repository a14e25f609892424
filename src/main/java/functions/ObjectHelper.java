package functions;

/** Argument checks and the no-op action of the reactive chains. */
public final class ObjectHelper {
    public static final Runnable EMPTY_ACTION = EmptyActions.EMPTY;

    private ObjectHelper() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
