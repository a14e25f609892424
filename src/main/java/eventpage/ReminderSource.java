package eventpage;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the rows of the event list report, one source per screen (keyed by its context's hash
 * code). Each report has a selector: 0 app-event detail, 1 share, 2 app-event status, 3 edit,
 * 4 delete, 5 task detail, 6 sticker picker, 7 task checked, 8 task edit, 9 the list moved to
 * another day, 10 copy, 11 duplicated event, 12 event detail, 13 reminder.
 */
public final class ReminderSource {
    private static final SparseArray<ReminderSource> SOURCES = new SparseArray<>();

    private final SparseArray<List<Consumer<Object>>> subscribers = new SparseArray<>();

    private ReminderSource() {
    }

    public static synchronized ReminderSource getInstance(int key) {
        ReminderSource source = SOURCES.get(key);
        if (source == null) {
            source = new ReminderSource();
            SOURCES.put(key, source);
        }
        return source;
    }

    /** Drops the source of a screen that is gone, with its subscribers. */
    public static synchronized void release(int key) {
        SOURCES.remove(key);
    }

    public void subscribe(int selector, Consumer<Object> subscriber) {
        List<Consumer<Object>> list = subscribers.get(selector);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(selector, list);
        }
        list.add(subscriber);
    }

    public void emit(int selector, Object value) {
        List<Consumer<Object>> list = subscribers.get(selector);
        if (list != null) {
            for (Consumer<Object> subscriber : new ArrayList<>(list)) {
                subscriber.accept(value);
            }
        }
    }
}
