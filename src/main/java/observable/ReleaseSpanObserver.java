package observable;

import java.util.function.Consumer;

/** Hands the visibility changes of a view to its subscriber. */
public class ReleaseSpanObserver {
    private final Consumer<Boolean> subscriber;

    public ReleaseSpanObserver(Consumer<Boolean> subscriber) {
        this.subscriber = subscriber;
    }

    public void notifyVisibility(boolean visible) {
        subscriber.accept(visible);
    }
}
