package reactive;

import java.util.function.Consumer;

/**
 * Hands a value to the subscriber: the text of quick add's input line when its date highlight is
 * dismissed (emit); a screen's fragment once it stands (bind); a request to read again (refresh).
 */
public final class ReleaseSpanObserver {
    private final Consumer<Object> subscriber;

    public ReleaseSpanObserver(Consumer<Object> subscriber) {
        this.subscriber = subscriber;
    }

    public void emit(String text) {
        subscriber.accept(text);
    }

    public void bind(Object fragment) {
        subscriber.accept(fragment);
    }

    public void refresh() {
        subscriber.accept(null);
    }
}
