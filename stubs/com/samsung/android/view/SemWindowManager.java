// Stands in for the maker's platform class com.samsung.android.view.SemWindowManager (window and
// fold state of the maker's foldable devices). Stock Android has no fold state here: a device that
// lists "foldable" or "folder" in ro.build.characteristics counts as folded while its display is
// phone-sized (smallest width under 600 dp), as its cover screen is.
package com.samsung.android.view;

import android.content.res.Resources;
import android.os.SystemProperties;

public final class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    private SemWindowManager() {
    }

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * The maker's request that a window of the component gets a system key (power, stem) before
     * the system acts on it. A stock device hands no such key to apps: the request is kept, so
     * {@link #isSystemKeyEventRequested} tells what was asked.
     */
    public boolean requestSystemKeyEvent(int keyCode, android.content.ComponentName componentName, boolean request) {
        String key = keyCode + "/" + componentName.flattenToString();
        return request ? requestedKeys.add(key) : requestedKeys.remove(key);
    }

    public boolean isSystemKeyEventRequested(int keyCode, android.content.ComponentName componentName) {
        return requestedKeys.contains(keyCode + "/" + componentName.flattenToString());
    }

    private final java.util.Set<String> requestedKeys = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Told when the device is folded or opened (the maker's fold-state callback). */
    public interface FoldStateListener {
        void onFoldStateChanged(boolean isFolded);

        default void onTableModeChanged(boolean isTableMode) {
        }
    }

    private final java.util.List<FoldStateListener> foldStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps the listener until it is unregistered; a stock device never changes its fold state, so it is not called. */
    public void registerFoldStateListener(FoldStateListener listener, android.os.Handler handler) {
        if (listener != null && !foldStateListeners.contains(listener)) {
            foldStateListeners.add(listener);
        }
    }

    public void unregisterFoldStateListener(FoldStateListener listener) {
        foldStateListeners.remove(listener);
    }

    public boolean isFolded() {
        boolean foldable = false;
        for (String kind : SystemProperties.get("ro.build.characteristics", "").split(",")) {
            String k = kind.trim();
            if (k.equals("foldable") || k.equals("folder")) {
                foldable = true;
            }
        }
        return foldable && Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }
}
