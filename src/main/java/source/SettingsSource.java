/*
 * Wraps the subscriber in a ReleaseSpanObserver and stores it in the holder's third slot.
 */
package source;

import java.util.function.Consumer;

import fragments.FragmentHolder;
import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

/** 19: the changes a reminder settings fragment reports; a subscriber gets each of them. */
public final class SettingsSource implements ObservableCreator.Source {
    private final FragmentHolder holder;
    private final int type;

    public SettingsSource(FragmentHolder holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        // Only type 19 is handled; any other type fails at subscription.
        if (type != 19) {
            throw new IllegalArgumentException("type " + type);
        }
        // Each subscription replaces the observer left by the previous one.
        holder.third = new ReleaseSpanObserver(subscriber::accept);
    }
}
