package viewinsets;

import android.view.View;

import java.util.WeakHashMap;

/** The views whose window insets a listener handles (held weakly). */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> cache = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
