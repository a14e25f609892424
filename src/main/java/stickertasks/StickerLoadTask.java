/*
 * Hands a settings screen the manager's own item list rather than a copy, so moves and ticks made
 * in that list are what the screen shows.
 */
package stickertasks;

import java.util.concurrent.Callable;

import stickerstore.StickerManager;

/** Kind 4: the sticker sets a settings screen shows (the manager's items). */
public final class StickerLoadTask implements Callable<Object> {
    public final StickerManager manager;
    public final int kind;

    public StickerLoadTask(StickerManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Any other kind is rejected with an exception naming it.
        if (kind != 4) {
            throw new IllegalArgumentException("kind " + kind);
        }
        return manager.items;
    }
}
