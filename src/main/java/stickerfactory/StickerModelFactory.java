/*
 * A static factory that builds a StickerModel from a context and the dual-sticker flag.
 */
package stickerfactory;

import android.content.Context;

import stickermodel.StickerModel;

/** Makes the sticker picker's model. */
public final class StickerModelFactory {
    private StickerModelFactory() {
    }

    public static StickerModel create(Context context, boolean supportDualSticker) {
        // Returns a new model on every call.
        return new StickerModel(context, supportDualSticker);
    }
}
