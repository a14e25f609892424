package com.android.calendar.common.bixby.model;

import com.samsung.android.sdk.bixby.BixbyApi;

/** The answer a screen part gives to a voice-assistant state: success unless something failed on the way. */
public class ResultHolder {
    private BixbyApi.ResponseResults result = BixbyApi.ResponseResults.STATE_SUCCESS;

    public void setResult(BixbyApi.ResponseResults result) {
        this.result = result;
    }

    public BixbyApi.ResponseResults getResult() {
        return result;
    }
}
