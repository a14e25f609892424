package m8;

import java.util.concurrent.Callable;

/**
 * A moment the alert popup re-reads its alert: 11 window focus, 12 a new fragment, 13 creation,
 * 14 a time tick, 15 the first binding. Each delivers the current time.
 */
public final class EventSource implements Callable<Long> {
    public final int kind;

    public EventSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Long call() {
        return System.currentTimeMillis();
    }
}
