package com.android.calendar.common.bixby.model;

/** The answer the voice assistant gives to a question a screen's part asked it: the state it answers and the value. */
public class ParamResult {
    private final String stateId;
    private final String value;

    public ParamResult(String stateId, String value) {
        this.stateId = stateId;
        this.value = value;
    }

    public String getStateId() {
        return stateId;
    }

    public String getValue() {
        return value;
    }
}
