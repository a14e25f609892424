// Stand-in for the maker's flip-cover SDK manager (maker-only SDK, not served): it keeps the
// cover-state listeners an app registers. A stock device has no cover, so no state change is
// ever reported to them.
package com.samsung.android.sdk.cover;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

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

    private final List<Object> coverKeyListeners = new ArrayList<>();

    /** Touches on an NFC LED cover (type 7); kept until unregistered. */
    public synchronized void registerNfcTouchListener(int type, NfcLedCoverTouchListener listener) throws SsdkUnsupportedException {
        coverKeyListeners.add(listener);
    }

    public synchronized void unregisterNfcTouchListener(NfcLedCoverTouchListener listener) throws SsdkUnsupportedException {
        coverKeyListeners.remove(listener);
    }

    /** The power key pressed while the cover is closed; kept until unregistered. */
    public synchronized void registerCoverPowerKeyListener(CoverPowerKeyListener listener) throws SsdkUnsupportedException {
        coverKeyListeners.add(listener);
    }

    public synchronized void unregisterCoverPowerKeyListener(CoverPowerKeyListener listener) throws SsdkUnsupportedException {
        coverKeyListeners.remove(listener);
    }

    public abstract static class NfcLedCoverTouchListener {
        public void onCoverTouchAccept() {
        }

        public void onCoverTouchReject() {
        }
    }

    public abstract static class CoverPowerKeyListener {
        public void onPowerKeyPress() {
        }
    }
}
