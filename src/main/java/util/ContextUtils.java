package util;

import android.content.Context;

/** Holds the application context for list rows that outlive their screen's context. */
public final class ContextUtils {
    private static Context appContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
