package settings;

import dv.ReleaseSpanObserver;

/** Kind 0: passes the settings fragment's actions on to the presenter's listener (none: dropped). */
public final class SettingsActionListener {
    private final ReleaseSpanObserver listener;
    private final int kind;

    public SettingsActionListener(ReleaseSpanObserver listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    public void onAction(Object action) {
        if (listener != null) {
            listener.accept(action);
        }
    }
}
