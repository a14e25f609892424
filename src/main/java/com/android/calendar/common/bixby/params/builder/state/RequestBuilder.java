package com.android.calendar.common.bixby.params.builder.state;

import com.android.calendar.common.bixby.params.value.ValueHolder;
import com.samsung.android.sdk.bixby.data.State;

import java.util.ArrayList;
import java.util.List;

/** Reads the parameters named by keys out of a voice-assistant state, in the order of the keys. */
public class RequestBuilder {
    private State state;
    private List<String> keys = new ArrayList<>();

    public RequestBuilder withState(State state) {
        this.state = state;
        return this;
    }

    public RequestBuilder withKeys(List<String> keys) {
        this.keys = keys;
        return this;
    }

    public Request build() {
        List<ValueHolder<String>> values = new ArrayList<>();
        for (String key : keys) {
            values.add(new ValueHolder<>(key, state == null ? null : state.getParameter(key)));
        }
        return new Request(values);
    }

    /** The values read, one per key. */
    public static class Request {
        private final List<ValueHolder<String>> values;

        Request(List<ValueHolder<String>> values) {
            this.values = values;
        }

        /** The value of the first key (a holder of null when no key was given). */
        public ValueHolder<String> first() {
            return values.isEmpty() ? new ValueHolder<>(null, null) : values.get(0);
        }
    }
}
