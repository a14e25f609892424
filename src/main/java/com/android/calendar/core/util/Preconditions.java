/*
 * Fails fast on null with the caller's message, else returns the value for inline use.
 */
package com.android.calendar.core.util;

/** Argument checks of the old generation. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
