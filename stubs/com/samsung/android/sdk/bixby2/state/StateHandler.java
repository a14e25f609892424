// Stand-in for the voice-assistant SDK's app-state handler (maker-only SDK): it keeps the
// callback that reports the app's current state to the assistant.
package com.samsung.android.sdk.bixby2.state;

public final class StateHandler {
    private Callback callback;

    /** Sets the callback that reports the app state; null removes it. */
    public synchronized void updateStateChange(Callback callback) {
        this.callback = callback;
    }

    public abstract static class Callback {
        /** The app's current state as JSON. */
        public abstract String onAppStateRequested();
    }
}
