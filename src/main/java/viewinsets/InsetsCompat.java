/*
 * Records each view with its insets listener in the shared weak registry, then installs that
 * listener through ViewCompat.
 */
package viewinsets;

import android.view.View;

import androidx.core.view.ViewCompat;

import base.InsetsListener;

/** Hands a view's window insets to a listener. */
public final class InsetsCompat {
    private InsetsCompat() {
    }

    public static void setInsetsListener(View view, InsetsListener listener) {
        // WeakHashMap is not thread-safe, so writes hold its lock.
        synchronized (ViewRegistry.cache) {
            ViewRegistry.cache.put(view, listener);
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
