package observable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Hands the visibility changes of a view to its subscriber; made with no subscriber, it carries
 * one value that arrives once (deliver, then complete), which await() waits for (at most 30 s).
 */
public class ReleaseSpanObserver {
    private final Consumer<Boolean> subscriber;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object value;

    public ReleaseSpanObserver() {
        this(null);
    }

    public ReleaseSpanObserver(Consumer<Boolean> subscriber) {
        this.subscriber = subscriber;
    }

    public void notifyVisibility(boolean visible) {
        subscriber.accept(visible);
    }

    public void deliver(Object value) {
        this.value = value;
    }

    public void complete() {
        done.countDown();
    }

    public Object await() throws InterruptedException {
        done.await(30, TimeUnit.SECONDS);
        return value;
    }
}
