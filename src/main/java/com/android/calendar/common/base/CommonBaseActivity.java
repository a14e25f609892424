package com.android.calendar.common.base;

import com.samsung.android.sdk.bixby.BixbyApi;

/**
 * Base of the old screens that hand the voice assistant their own interim-state listener
 * (getInterimStateListener) and register no further states: the common voice-assistant base
 * does the rest.
 */
public abstract class CommonBaseActivity extends com.android.calendar.common.bixby.CommonBaseActivity {
    protected BixbyApi.InterimStateListener getInterimStateListener() {
        return null;
    }

    @Override
    protected final BixbyApi.InterimStateListener createInterimStateListener() {
        return getInterimStateListener();
    }

    @Override
    protected void initBixbyStates() {
    }
}
