package cachefactory;

import android.app.Activity;

import pickercache.CalendarPickerCacheHolder;

/** Makes the picker cache of a widget calendar picker screen. */
public final class CacheFactory {
    private CacheFactory() {
    }

    public static CalendarPickerCacheHolder create(Activity activity) {
        return new CalendarPickerCacheHolder();
    }
}
