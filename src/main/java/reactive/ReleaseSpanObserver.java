package reactive;

import java.util.function.Consumer;

/** Hands the text of quick add's input line to the subscriber when its date highlight is dismissed. */
public final class ReleaseSpanObserver {
    private final Consumer<Object> subscriber;

    public ReleaseSpanObserver(Consumer<Object> subscriber) {
        this.subscriber = subscriber;
    }

    public void emit(String text) {
        subscriber.accept(text);
    }
}
