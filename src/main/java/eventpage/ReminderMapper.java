package eventpage;

import java.util.function.Consumer;

import observable.ObservableCreator;

/** The reports of one selector of a {@link ReminderSource}, as an observable's source. */
public final class ReminderMapper implements ObservableCreator.Source {
    private final ReminderSource source;
    private final int selector;

    public ReminderMapper(ReminderSource source, int selector) {
        this.source = source;
        this.selector = selector;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        source.subscribe(selector, subscriber);
    }
}
