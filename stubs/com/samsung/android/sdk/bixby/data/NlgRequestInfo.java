package com.samsung.android.sdk.bixby.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's old voice-assistant SDK class NlgRequestInfo: what the assistant
 * should say about a state, as screen parameters (name, attribute, value) and result parameters
 * (name, value).
 */
public class NlgRequestInfo {
    private final String stateId;
    public final List<String[]> screenParams = new ArrayList<>();
    public final List<String[]> resultParams = new ArrayList<>();

    public NlgRequestInfo(String stateId) {
        this.stateId = stateId;
    }

    public String getStateId() {
        return stateId;
    }

    public NlgRequestInfo addScreenParam(String name, String attribute, String value) {
        screenParams.add(new String[]{name, attribute, value});
        return this;
    }

    public NlgRequestInfo addResultParam(String name, String value) {
        resultParams.add(new String[]{name, value});
        return this;
    }
}
