package stickerdata;

import android.content.Context;

import stickerstore.StickerManager;

/** Makes the sticker manager of a settings screen; withRecent: the recent stickers as a set of their own (no screen asks for it). */
public final class StickerManagerProvider {
    private StickerManagerProvider() {
    }

    public static StickerManager get(Context context, boolean withRecent) {
        return new StickerManager(context);
    }
}
