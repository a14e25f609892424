/*
 * Times how long a screen stays open: the constructor opens a session named after the activity's
 * simple class name, whose disposable notes the elapsed-realtime clock, and disposing logs the gap
 * between then and now in milliseconds.
 */
package zj;

import android.app.Activity;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The usage log of a screen: a session opens when the screen is made and, when disposed, logs how
 * long the screen was open.
 */
public final class AnalyticsBridge {
    public final Session session;

    public AnalyticsBridge(Activity activity) {
        session = new Session(activity.getClass().getSimpleName());
    }

    public static final class Session {
        public final List<Object> subscriptions = new ArrayList<>();
        public final Disposable disposable;

        Session(String screen) {
            disposable = new Disposable(screen, SystemClock.elapsedRealtime());
        }
    }

    public static final class Disposable {
        private final String screen;
        /**
         * Read from elapsedRealtime, which keeps counting through deep sleep and ignores
         * wall-clock changes, so a clock adjustment cannot distort the logged length.
         */
        private final long openedAt;
        private boolean disposed;

        Disposable(String screen, long openedAt) {
            this.screen = screen;
            this.openedAt = openedAt;
        }

        /**
         * Only the first call logs; disposed is set before logging and later calls skip the block,
         * so the time is logged once.
         */
        public void dispose() {
            if (!disposed) {
                disposed = true;
                qs.Logger.info("AnalyticsBridge", screen + " open for " + (SystemClock.elapsedRealtime() - openedAt) + " ms");
            }
        }

        public boolean isDisposed() {
            return disposed;
        }
    }
}
