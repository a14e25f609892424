package calendarui;

import android.app.Activity;
import android.os.SystemClock;

/** One quick add session: the screen it runs in and when it began. */
public final class SessionHelper {
    public final Activity activity;
    public final long startedAt;

    public SessionHelper(Activity activity) {
        this.activity = activity;
        this.startedAt = SystemClock.elapsedRealtime();
    }
}
