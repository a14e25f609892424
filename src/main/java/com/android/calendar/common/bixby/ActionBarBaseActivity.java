package com.android.calendar.common.bixby;

import com.samsung.android.sdk.bixby.BixbyApi;

/**
 * Base of the old action-bar screens that hand the voice assistant their own interim-state
 * listener while in front (the common voice-assistant base does the handing).
 */
public abstract class ActionBarBaseActivity extends com.android.calendar.common.base.CommonBaseActivity {
    @Override
    protected abstract BixbyApi.InterimStateListener getInterimStateListener();
}
