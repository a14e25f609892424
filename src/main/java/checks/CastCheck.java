package checks;

/**
 * Check on a value taken out of a loader table before it is used as a loader entry.
 */
public final class CastCheck {
    private CastCheck() {
    }

    /**
     * Throws NullPointerException when the entry is missing.
     */
    public static Object check(Object value) {
        if (value == null) {
            throw new NullPointerException("loader entry is null");
        }
        return value;
    }
}
