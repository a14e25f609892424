package common;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when at least one widget of the provider is placed. */
    public static boolean hasWidgets(android.appwidget.AppWidgetManager manager, android.content.ComponentName provider) {
        return util.StringUtils.hasAppWidgets(manager, provider);
    }

    /** Now, in the device's time zone. */
    public static time.CalendarTime getCurrentTime(android.content.Context context) {
        return calendarutil.CalendarUtils.getCurrentTime(context);
    }
}
