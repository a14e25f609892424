package com.android.calendar.settings.ui;

import com.android.calendar.common.bixby.CommonBaseActivity;

/**
 * Base of the old settings screens that answer the voice assistant: the listener each creates
 * (createInterimStateListener) is handed to the assistant SDK while the screen is in front; they
 * register no further states.
 */
public abstract class BixbyActivity extends CommonBaseActivity {
    @Override
    protected void initBixbyStates() {
    }
}
