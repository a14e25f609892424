package com.samsung.android.sdk.bixby.data;

/**
 * Stand-in for the maker's old voice-assistant SDK class com.samsung.android.sdk.bixby.data.State:
 * one state the assistant asks the screen in front to reach, named by its id.
 */
public class State {
    private final String stateId;

    public State(String stateId) {
        this.stateId = stateId;
    }

    public String getStateId() {
        return stateId;
    }
}
