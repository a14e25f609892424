package com.android.calendar.common.bixby;

import android.app.Activity;

import com.samsung.android.sdk.bixby.BixbyApi;

/**
 * Base of the old action-bar screens that answer the voice assistant: while the screen is in
 * front, its listener is handed to the assistant SDK.
 */
public abstract class ActionBarBaseActivity extends Activity {
    private BixbyApi.InterimStateListener interimStateListener;

    protected abstract BixbyApi.InterimStateListener getInterimStateListener();

    @Override
    protected void onResume() {
        super.onResume();
        if (interimStateListener == null) {
            interimStateListener = getInterimStateListener();
        }
        BixbyApi.getInstance().setInterimStateListener(interimStateListener);
    }

    @Override
    protected void onPause() {
        BixbyApi api = BixbyApi.getInstance();
        if (api.getInterimStateListener() == interimStateListener) {
            api.setInterimStateListener(null);
        }
        super.onPause();
    }
}
