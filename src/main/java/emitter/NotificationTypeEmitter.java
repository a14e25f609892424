package emitter;

import holder.FragmentStateHolder;
import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

import java.util.function.Consumer;

/** On subscription, puts an observer that forwards to the subscriber into the settings screen's holder. */
public class NotificationTypeEmitter implements ObservableCreator.Source {
    private final FragmentStateHolder holder;
    private final int screen;

    public NotificationTypeEmitter(FragmentStateHolder holder, int screen) {
        this.holder = holder;
        this.screen = screen;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        holder.observer = new ReleaseSpanObserver(subscriber::accept);
    }
}
