package com.samsung.android.sdk.bixby.data;

/**
 * Stand-in for the maker's old voice-assistant SDK class com.samsung.android.sdk.bixby.data.State:
 * one state the assistant asks the screen in front to reach, named by its id, with the values of its parameters.
 */
public class State {
    private String stateId;
    private final java.util.Map<String, String> parameters;

    public State(String stateId) {
        this(stateId, java.util.Collections.emptyMap());
    }

    /** A state with the values the user said for its parameters, by parameter name. */
    public State(String stateId, java.util.Map<String, String> parameters) {
        this.stateId = stateId;
        this.parameters = parameters;
    }

    public java.util.Map<String, String> getParameters() {
        return parameters;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /** The value the user said for the parameter, null when none. */
    public String getParameter(String key) {
        return parameters.get(key);
    }
}
