package jv;

import java.util.ArrayList;
import java.util.List;

/** Alarm starts that wait on a delay; clear() drops them when the ringing service goes away. */
public final class AlarmCleaner {
    public static final AlarmCleaner instance = new AlarmCleaner();

    public interface Cancellable {
        void cancel();
    }

    private final List<Cancellable> pending = new ArrayList<>();

    private AlarmCleaner() {
    }

    public synchronized void add(Cancellable task) {
        pending.add(task);
    }

    public synchronized void remove(Cancellable task) {
        pending.remove(task);
    }

    public synchronized void clear() {
        for (Cancellable task : pending) {
            task.cancel();
        }
        pending.clear();
    }
}
