package y5;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through per half second, so a double tap sends one request. */
public final class ClickHelper {
    private static final long MIN_INTERVAL = 500L;

    private ClickHelper() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        long[] last = {-MIN_INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= MIN_INTERVAL) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }
}
