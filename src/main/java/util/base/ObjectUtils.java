/*
 * Thin wrappers over java.util.Objects for equality, hashing and null checks. The outer methods
 * delegate to the nested Hashing class, which calls Objects directly.
 */
package util.base;

import java.util.Objects;

public abstract class ObjectUtils {

    public abstract static class Hashing {

        public static boolean valuesEqual(Object a, Object b) {
            return Objects.equals(a, b);
        }

        public static int hashValues(Object... values) {
            return Objects.hash(values);
        }
    }

    public static Object requireNonNullMsg(Object obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

    public static boolean valuesEqual(Object a, Object b) {
        return Hashing.valuesEqual(a, b);
    }

    /**
     * The array is spread back into varargs, so the hash matches Objects.hash over the same
     * values.
     */
    public static int hashValues(Object... values) {
        return Hashing.hashValues(values);
    }
}
