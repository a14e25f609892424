package com.samsung.android.sdk.bixby;

/**
 * Stand-in for the maker's old voice-assistant SDK entry com.samsung.android.sdk.bixby.BixbyApi.
 * A screen hands it the listener that answers the assistant's interim states while the screen is
 * in front. A stock device has no assistant, so no state ever arrives; the listener is only kept.
 */
public class BixbyApi {
    private static BixbyApi instance;

    private InterimStateListener interimStateListener;

    /** Answers a state the assistant sends to the screen in front; true when handled. */
    public interface InterimStateListener {
        boolean onStateReceived(String stateId);
    }

    public static synchronized BixbyApi getInstance() {
        if (instance == null) {
            instance = new BixbyApi();
        }
        return instance;
    }

    public void setInterimStateListener(InterimStateListener listener) {
        interimStateListener = listener;
    }

    public InterimStateListener getInterimStateListener() {
        return interimStateListener;
    }
}
