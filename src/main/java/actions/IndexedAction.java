package actions;

import android.util.Log;

/** A step run when a stream is done; the number tells which (5: the sticker settings' store is joined). */
public final class IndexedAction implements Runnable {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 5) {
            throw new IllegalArgumentException("kind " + kind);
        }
        Log.d("StickerSettings", "store joined");
    }
}
