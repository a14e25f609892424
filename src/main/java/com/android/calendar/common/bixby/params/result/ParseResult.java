package com.android.calendar.common.bixby.params.result;

/**
 * A parameter read from a voice-assistant state: missing (the user named none), a value, or
 * present without a usable value (not handled: the caller answers on its own).
 */
public class ParseResult<T> {
    private final boolean missing;
    private final T value;

    private ParseResult(boolean missing, T value) {
        this.missing = missing;
        this.value = value;
    }

    public static <T> ParseResult<T> missing() {
        return new ParseResult<>(true, null);
    }

    public static <T> ParseResult<T> of(T value) {
        return new ParseResult<>(false, value);
    }

    public boolean isMissing() {
        return missing;
    }

    public boolean hasValue() {
        return value != null;
    }

    public T getValue() {
        return value;
    }

    public boolean isHandled() {
        return missing || value != null;
    }
}
