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

    /** How the assistant speaks the parameters of a request: none, or several. */
    public enum NlgParamMode {
        NONE,
        SINGLE,
        MULTIPLE
    }

    /** The answers a screen sends for a state. */
    public static final class ResponseResults {
        public static final String STATE_SUCCESS = "SUCCESS";
        public static final String STATE_FAILURE = "FAILURE";

        private ResponseResults() {
        }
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

    /** What the assistant should say; with no assistant nothing is said. */
    public void requestNlg(com.samsung.android.sdk.bixby.data.NlgRequestInfo info, NlgParamMode mode) {
    }

    /** The screen's answer to the state in progress; with no assistant no state is in progress. */
    public void sendResponse(String result) {
    }
}
