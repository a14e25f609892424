/*
 * Unboxes a Long array into a long array of the same length; a null element throws
 * NullPointerException.
 */
package com.android.calendar.core.utils;

/** Array conversions of the old screens. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static long[] toPrimitive(Long[] values) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
