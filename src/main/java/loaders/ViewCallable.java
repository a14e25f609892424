package loaders;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Work a view hands to a background thread; with 6, the short weekday names, Sunday first. */
public final class ViewCallable implements Callable<Object> {
    private final Object view;
    private final int kind;

    public ViewCallable(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 6) {
            // getShortWeekdays() is indexed by Calendar.SUNDAY (1) .. SATURDAY (7).
            return Arrays.copyOfRange(DateFormatSymbols.getInstance().getShortWeekdays(), 1, 8);
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
