package com.android.calendar.common.bixby.result;

import com.samsung.android.sdk.bixby.BixbyApi;

/** The answer a screen sends to the voice assistant for a state: success unless set otherwise. */
public class ResultHolder {
    private BixbyApi.ResponseResults result = BixbyApi.ResponseResults.STATE_SUCCESS;

    public void setResult(BixbyApi.ResponseResults result) {
        this.result = result;
    }

    public BixbyApi.ResponseResults build() {
        return result;
    }

    public BixbyApi.ResponseResults getResult() {
        return result;
    }
}
