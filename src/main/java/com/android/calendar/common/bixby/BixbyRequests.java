package com.android.calendar.common.bixby;

import java.util.HashMap;
import java.util.Map;

/**
 * The voice-assistant request handlers of one old screen: each part of the screen (such as its
 * list fragment) is registered under its class while it is in front.
 */
public class BixbyRequests {
    private final Map<Class<?>, Object> handlers = new HashMap<>();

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
}
