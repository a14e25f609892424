/*
 * On subscription, hands the quick add input line an observer wrapping the subscriber, so the
 * line's later dismissal events reach that consumer.
 */
package actions;

import com.samsung.android.app.calendar.view.quickadd.QuickAddEditText;

import java.util.function.Consumer;

import observable.ObservableCreator;
import reactive.ReleaseSpanObserver;

/** 16: a subscriber of quick add's input line hears when its date highlight is dismissed. */
public final class ReleaseSpanAction implements ObservableCreator.Source {
    private final QuickAddEditText editText;
    private final int type;

    public ReleaseSpanAction(QuickAddEditText editText, int type) {
        this.editText = editText;
        this.type = type;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        // An unsupported type is only detected when someone subscribes, not at construction.
        if (type != 16) {
            throw new IllegalArgumentException("type " + type);
        }
        editText.setReleaseSpanObserver(new ReleaseSpanObserver(subscriber));
    }
}
