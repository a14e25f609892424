package u6;

import java.util.ArrayList;
import java.util.List;

/** The pending work of a screen, cancelled together when the screen goes. */
public final class Subscriptions {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public synchronized void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public synchronized void clear() {
        for (Subscription subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
    }
}
