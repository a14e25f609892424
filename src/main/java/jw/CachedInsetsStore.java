package jw;

import android.view.WindowInsets;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Last window insets seen by each activity, keyed by the activity's hash code.
 */
public final class CachedInsetsStore {
    public static final Map<Integer, WindowInsets> cache = new ConcurrentHashMap<>();

    private CachedInsetsStore() {
    }
}
