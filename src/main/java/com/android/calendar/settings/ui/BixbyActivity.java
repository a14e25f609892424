package com.android.calendar.settings.ui;

import com.android.calendar.common.bixby.ActionBarBaseActivity;
import com.samsung.android.sdk.bixby.BixbyApi;

/**
 * Base of the old settings screens that answer the voice assistant: the listener each creates is
 * handed to the assistant SDK while the screen is in front.
 */
public abstract class BixbyActivity extends ActionBarBaseActivity {

    protected abstract BixbyApi.InterimStateListener createInterimStateListener();

    @Override
    protected final BixbyApi.InterimStateListener getInterimStateListener() {
        return createInterimStateListener();
    }
}
