package intents;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The single background thread of the month widget's drawing work; dropped when the last widget goes. */
public final class WidgetExecutor {
    public static WidgetExecutor sInstance;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized WidgetExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetExecutor();
        }
        return sInstance;
    }
}
