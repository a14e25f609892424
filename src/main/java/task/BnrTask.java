package task;

import base.StickerPickerListener;
import stickerrequest.StickerRequest;

/**
 * The sticker picker's presenter; the number tells the screen (4 sticker picker). It holds the
 * model and the view wrapper; a sticker picked goes into the first slot of the request's stickers
 * (the second stays where an event carries two) and back to the screen through the listener.
 */
public final class BnrTask {
    public final int kind;
    public Object stickerModel;
    public Object viewWrapper;
    public Object listener;
    public Object callback;
    public Object subscription;

    public BnrTask(int kind) {
        this.kind = kind;
    }

    public void onStickerPicked(String stickerId, boolean dualSticker) {
        String[] chosen = StickerRequest.INSTANCE.stickerIds;
        String second = dualSticker && chosen != null && chosen.length > 1 ? chosen[1] : null;
        String[] stickerIds = {stickerId, second};
        StickerRequest.INSTANCE.stickerIds = stickerIds;
        if (listener instanceof StickerPickerListener) {
            ((StickerPickerListener) listener).onStickerPicked(stickerIds);
        }
    }
}
