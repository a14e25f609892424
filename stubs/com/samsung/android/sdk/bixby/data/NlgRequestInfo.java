package com.samsung.android.sdk.bixby.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's old voice-assistant SDK class com.samsung.android.sdk.bixby.data.NlgRequestInfo:
 * what a screen asks the assistant to say about a state, as screen parameters (name, attribute,
 * value) and result parameters (name, value).
 */
public class NlgRequestInfo {
    private final String stateId;
    private final List<String> screenParams = new ArrayList<>();
    private final List<String> resultParams = new ArrayList<>();

    public NlgRequestInfo(String stateId) {
        this.stateId = stateId;
    }

    public NlgRequestInfo addScreenParam(String name, String attribute, String value) {
        screenParams.add(name + "." + attribute + "=" + value);
        return this;
    }

    public NlgRequestInfo addResultParam(String name, String value) {
        resultParams.add(name + "=" + value);
        return this;
    }

    public String getStateId() {
        return stateId;
    }

    @Override
    public String toString() {
        return stateId + " screen" + screenParams + " result" + resultParams;
    }
}
