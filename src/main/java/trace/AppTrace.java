package trace;

import org.greenrobot.eventbus.EventBus;

/** Lets a screen hear the app's bus events (its {@code @Subscribe} methods) while it lives. */
public final class AppTrace {
    private AppTrace() {
    }

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
