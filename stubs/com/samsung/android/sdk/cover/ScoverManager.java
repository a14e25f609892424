// Stand-in for the maker's flip-cover SDK manager (maker-only SDK, not served): it keeps the
// cover-state listeners an app registers. A stock device has no cover, so no state change is
// ever reported to them.
package com.samsung.android.sdk.cover;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ScoverManager {
    private final List<StateListener> listeners = new ArrayList<>();

    public ScoverManager(Context context) {
    }

    public synchronized void registerListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(StateListener listener) {
        listeners.remove(listener);
    }

    /** The cover's state; null: no cover is attached (always so on a stock device). */
    public ScoverState getCoverState() {
        return null;
    }

    public abstract static class StateListener {
        public abstract void onCoverStateChanged(ScoverState state);
    }
}
