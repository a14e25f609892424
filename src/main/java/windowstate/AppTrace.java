package windowstate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.WindowInsets;

/** Window state kept per screen (by the screen's hash code), and the app's settings file. */
public final class AppTrace {
    /** The last window insets a screen had when it was attached. */
    public static final class InsetsStore {
        public WindowInsets insets;
    }

    private static final SparseArray<InsetsStore> STORES = new SparseArray<>();

    private AppTrace() {
    }

    public static synchronized InsetsStore obtainInsetsStore(int key) {
        InsetsStore store = STORES.get(key);
        if (store == null) {
            store = new InsetsStore();
            STORES.put(key, store);
        }
        return store;
    }

    public static synchronized void releaseInsetsStore(int key) {
        STORES.remove(key);
    }

    /** The app's main settings file. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
    }
}
