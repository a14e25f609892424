/*
 * Argument and state checks that throw on failure and otherwise return the checked value where
 * there is one.
 */
package util.base;

import java.util.Objects;

public abstract class Preconditions {

    public static int checkNonNegativeMsg(int parameter, String text) {
        if (parameter >= 0) {
            return parameter;
        } else {
            throw new IllegalArgumentException(text);
        }
    }


    /**
     * Same check as checkNonNegativeMsg, but the exception has no message; zero passes.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static void checkState(boolean result, String text) {
        if (!result) {
            throw new IllegalStateException(text);
        }
    }

    public static void checkArgument(boolean exp, Object obj) {
        if (!exp) {
            // A null message object becomes the text "null".
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static Object checkNotNull(Object ref) {
        // Throws NullPointerException without a message; checkNotNullMsg adds one.
        return Objects.requireNonNull(ref);
    }

    public static Object checkNotNullMsg(Object ref, Object errorMessage) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return ref;
    }

}
