package com.android.calendar.common.bixby;

import com.android.calendar.common.bixby.result.BaseResult;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a voice-assistant request through a screen: a part registers a callback for a result
 * class, a result is kept until the screen is ready, and releasing the class hands the kept
 * result to the callback (or, with none kept, asks its fallback); what the callback returns is
 * posted to the screen's subscribers.
 */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final Map<Class<?>, Callback> callbacks = new HashMap<>();
    private final Map<Class<?>, BaseResult> kept = new HashMap<>();

    /** What a registered part does with a result of its class. */
    public abstract static class Callback {
        public abstract BaseResult onReceive(Class<?> curClz, BaseResult callbackResult);

        public BaseResult onFallback(Class<?> curClz, BaseResult callbackResult) {
            return callbackResult;
        }
    }

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /** Lets the subscriber's @Subscribe methods receive the posted results. */
    public static void registerSubscriber(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public synchronized void register(Class<?> type, Callback callback) {
        callbacks.put(type, callback);
    }

    /** Holds a result until its class is released. */
    public synchronized void keep(BaseResult result) {
        kept.put(result.getClass(), result);
    }

    /** Hands a result to the callback of its class at once. */
    public void deliver(BaseResult result) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(result.getClass());
        }
        if (callback != null) {
            callback.onReceive(result.getClass(), result);
        }
    }

    /** Ends the request of a class: its callback gets the kept result, or its fallback runs; the answer is posted. */
    public void release(Class<?> type) {
        Callback callback;
        BaseResult result;
        synchronized (this) {
            callback = callbacks.remove(type);
            result = kept.remove(type);
        }
        if (callback == null) {
            return;
        }
        BaseResult answer = result != null ? callback.onReceive(type, result) : callback.onFallback(type, null);
        if (answer != null) {
            EventBus.getDefault().post(answer);
        }
    }
}
