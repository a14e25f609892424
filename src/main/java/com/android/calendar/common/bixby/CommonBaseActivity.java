package com.android.calendar.common.bixby;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.common.permission.PermissionRequest;
import com.samsung.android.sdk.bixby.BixbyApi;

/**
 * Base of the old screens that answer the voice assistant: while the screen is in front its
 * interim-state listener is handed to the assistant SDK, and its parts register their handlers
 * in its BixbyRequests. Runtime-permission results go to the screen's pending PermissionRequest.
 */
public abstract class CommonBaseActivity extends FragmentActivity {
    private final BixbyRequests bixbyRequests = new BixbyRequests();
    private BixbyApi.InterimStateListener interimStateListener;

    /** Registers the screen's assistant states; a screen that answers them through BixbyRequests.StateListener has none to add. */
    protected void initBixbyStates() {
    }

    protected abstract BixbyApi.InterimStateListener createInterimStateListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBixbyStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interimStateListener == null) {
            interimStateListener = createInterimStateListener();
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

    public BixbyRequests getBixbyRequests() {
        return bixbyRequests;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
