/*
 * Passes an assistant state on to the pick screen only when the screen lists its id as supported,
 * and reports whether it was taken.
 */
package com.android.calendar.agenda.data;

import com.android.calendar.agenda.AgendaPickActivity;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;

/** Hands the assistant's states that the pick screen supports to the screen. */
public class BixbyStateListener implements BixbyApi.InterimStateListener {
    private final AgendaPickActivity activity;

    public BixbyStateListener(AgendaPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onStateReceived(String stateId) {
        // An unsupported id returns false, and the screen never sees it.
        if (!activity.getSupportedStates().contains(stateId)) {
            return false;
        }
        activity.onStateReceived(new State(stateId));
        return true;
    }
}
