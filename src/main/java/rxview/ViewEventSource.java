package rxview;

import com.samsung.android.libcalendar.platform.winset.CalendarFloatingActionButton;

import java.util.function.Consumer;

import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

/** Events of a view as a source; with 3, the visibility changes (true = visible) of an add button. */
public final class ViewEventSource implements ObservableCreator.Source {
    private final Object view;
    private final int kind;

    public ViewEventSource(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        if (kind == 3) {
            ((CalendarFloatingActionButton) view).visibilityListener = new ReleaseSpanObserver(subscriber::accept);
        } else {
            throw new IllegalArgumentException("kind " + kind);
        }
    }
}
