package com.android.calendar.common.bixby.params.value;

/** A parameter value of a voice-assistant state, as read by its key. */
public class ValueHolder<T> {
    private final String key;
    private final T value;

    public ValueHolder(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
