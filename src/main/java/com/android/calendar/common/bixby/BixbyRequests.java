package com.android.calendar.common.bixby;

import com.android.calendar.common.bixby.model.ParamResult;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.State;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice-assistant request handlers of one old screen: each part of the screen (such as its
 * list fragment) is registered under its class while it is in front.
 */
public class BixbyRequests {
    private final Map<Class<?>, Object> handlers = new HashMap<>();

    /** A part of a screen (such as a settings row) that reaches the assistant's states named in getSupportedStates. */
    public interface StateHandler {
        List<String> getSupportedStates();

        void onBixbyStateReceived(State state);

        void onBixbyResult(ParamResult result);
    }

    /** Asks the assistant to say what the screen did with a state. */
    public static void requestNlg(NlgRequestInfo info, BixbyApi.NlgParamMode mode) {
        BixbyApi.getInstance().requestNlg(info, mode);
    }

    /** Answers the state the assistant asked the screen to reach. */
    public static void sendResponse(BixbyApi.ResponseResults result) {
        BixbyApi.getInstance().sendResponse(result);
    }

    public void register(Class<?> type, Object handler) {
        if (handler == null) {
            handlers.remove(type);
        } else {
            handlers.put(type, handler);
        }
    }

    public void unregister(Class<?> type) {
        handlers.remove(type);
    }

    /** A screen that reaches the assistant's states named in getSupportedStates. */
    public interface StateListener {
        List<String> getSupportedStates();

        void onStateReceived(State state);

        void onParamFilled(ParamResult result);
    }

    /** Whether the assistant is driving the screen in front. */
    public static boolean isActive() {
        return BixbyApi.getInstance().isPartialLanding();
    }
}
