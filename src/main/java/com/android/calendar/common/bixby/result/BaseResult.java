package com.android.calendar.common.bixby.result;

import com.samsung.android.sdk.bixby.data.State;

/** What a screen hands back for a voice-assistant state: the state it answers. */
public class BaseResult {
    private State state;

    public BaseResult(String stateId) {
        this.state = new State(stateId);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
