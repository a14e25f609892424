package com.android.calendar.widget.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread the old widgets' broadcasts and loads run on, in order. It has a
 * looper, as the widget views handed to the AppWidgetManager from it may need one.
 */
public final class WidgetExecutor {
    private static WidgetExecutor instance;
    private final Handler handler;

    private WidgetExecutor() {
        HandlerThread thread = new HandlerThread("WidgetExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized WidgetExecutor getInstance() {
        if (instance == null) {
            instance = new WidgetExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
