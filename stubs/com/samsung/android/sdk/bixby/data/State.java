package com.samsung.android.sdk.bixby.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's old voice-assistant SDK class com.samsung.android.sdk.bixby.data.State:
 * one state the assistant asks the screen in front to reach, named by its id, with the
 * parameters the assistant filled in (by key).
 */
public class State {
    private String stateId;
    private final Map<String, String> parameters = new HashMap<>();

    public State(String stateId) {
        this.stateId = stateId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void putParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** The value the assistant filled in for the key, null when none. */
    public String getParameter(String key) {
        return parameters.get(key);
    }
}
