package s7;

import android.content.Context;

/** The move-events screen's context as its controller sees it; {@code listener} hears when the data changed. */
public final class ContextBridge {
    public final Context context;
    private final int type;
    public Runnable listener;

    public ContextBridge(Object context, int type) {
        this.context = (Context) context;
        this.type = type;
    }

    public void notifyChanged() {
        if (listener != null) {
            listener.run();
        }
    }
}
