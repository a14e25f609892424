package logging;

import android.util.Log;

/** Whether the app writes its debug logs (the log tag's level is set to DEBUG). */
public final class LogConfig {
    public static final boolean enabled = Log.isLoggable("CalendarApp", Log.DEBUG);

    private LogConfig() {
    }
}
