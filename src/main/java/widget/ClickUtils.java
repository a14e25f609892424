package widget;

import android.os.SystemClock;
import android.view.View;

import java.util.function.Consumer;

/** Click listeners for the detail rows. */
public final class ClickUtils {
    private ClickUtils() {
    }

    /** Clicks that come within intervalMillis of the last handled one are dropped. */
    public static void setOnDebouncedClickListener(View view, Consumer<View> onClick, long intervalMillis) {
        if (view == null) {
            return;
        }
        long[] last = {-intervalMillis};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= intervalMillis) {
                last[0] = now;
                onClick.accept(v);
            }
        });
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
