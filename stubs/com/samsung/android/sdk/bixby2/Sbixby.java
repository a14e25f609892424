// Stand-in for the voice-assistant SDK's entry class (maker-only SDK, not served): it keeps the
// action handlers the app registers and hands each voice action to its handler.
package com.samsung.android.sdk.bixby2;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.sdk.bixby2.state.StateHandler;

import java.util.HashMap;
import java.util.Map;

public final class Sbixby {
    private static Sbixby instance;
    private static final StateHandler stateHandler = new StateHandler();

    private final Context context;
    private final Map<String, ActionHandler> handlers = new HashMap<>();

    private Sbixby(Context context) {
        this.context = context;
    }

    /** Starts a new handler registry for the given app. */
    public static synchronized void initialize(Context context) {
        instance = new Sbixby(context.getApplicationContext());
    }

    public static synchronized Sbixby getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Sbixby.initialize() has not been called");
        }
        return instance;
    }

    public static StateHandler getStateHandler() {
        return stateHandler;
    }

    public synchronized void addActionHandler(String actionName, ActionHandler handler) {
        handlers.put(actionName, handler);
    }

    /**
     * Runs the handler registered for the action and returns what it answered through its
     * callback (null while it has not answered yet).
     */
    public String handleAction(Context context, String actionName, Bundle params) {
        ActionHandler handler;
        synchronized (this) {
            handler = handlers.get(actionName);
        }
        if (handler == null) {
            throw new IllegalArgumentException("No handler for action " + actionName);
        }
        String[] answer = new String[1];
        handler.executeAction(context != null ? context : this.context, actionName,
                params != null ? params : new Bundle(), new ResponseCallback() {
                    @Override
                    public void onComplete(String result) {
                        answer[0] = result;
                    }
                });
        return answer[0];
    }
}
