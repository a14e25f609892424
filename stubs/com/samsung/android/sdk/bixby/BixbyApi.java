package com.samsung.android.sdk.bixby;

/**
 * Stand-in for the maker's old voice-assistant SDK entry com.samsung.android.sdk.bixby.BixbyApi.
 * A screen hands it the listener that answers the assistant's interim states while the screen is
 * in front. A stock device has no assistant, so no state ever arrives; the listener is only kept.
 */
public class BixbyApi {
    private static BixbyApi instance;

    private InterimStateListener interimStateListener;
    private final java.util.List<String> sent = new java.util.ArrayList<>();

    /** How the assistant fills the parameters of what it says. */
    public enum NlgParamMode {
        NONE, SINGLE, MULTIPLE
    }

    /** A screen's answer to the state it was asked to reach. */
    public enum ResponseResults {
        STATE_SUCCESS, STATE_FAILURE
    }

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

    /** Whether the assistant is driving the screen now: never, as a stock device has no assistant. */
    public boolean isPartialLanding() {
        return false;
    }

    /** Asks the assistant to say something about a state; kept in the order sent. */
    public void requestNlg(com.samsung.android.sdk.bixby.data.NlgRequestInfo info, NlgParamMode mode) {
        sent.add("NLG " + info + " " + mode);
    }

    /** Answers the state the assistant asked for; kept in the order sent. */
    public void sendResponse(ResponseResults result) {
        sent.add("RESPONSE " + result);
    }

    /** What the screens have told the assistant so far. */
    public java.util.List<String> getSent() {
        return sent;
    }
}
