package selectcalendar;

import android.content.Context;

import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * The calendar groups loaded for one picker screen (by its context), handed to the screen's list
 * through callback; kept until the screen goes (the map holds the context weakly).
 */
public final class CalendarCacheHolder {
    public static final WeakHashMap<Context, CalendarCacheHolder> cache = new WeakHashMap<>();

    public ArrayList<CalendarGroup> groups;
    public Consumer<ArrayList<CalendarGroup>> callback;

    public static CalendarCacheHolder of(Context context) {
        synchronized (cache) {
            CalendarCacheHolder holder = cache.get(context);
            if (holder == null) {
                holder = new CalendarCacheHolder();
                cache.put(context, holder);
            }
            return holder;
        }
    }

    public void deliver(ArrayList<CalendarGroup> groups) {
        this.groups = groups;
        Consumer<ArrayList<CalendarGroup>> consumer = callback;
        if (consumer != null) {
            consumer.accept(groups);
        }
    }
}
