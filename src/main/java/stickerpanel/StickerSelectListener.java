package stickerpanel;

import sticker.StickerPickerViewWrapper;

/** What the sticker panel tells its view wrapper: a sticker was picked. */
public final class StickerSelectListener {
    public final StickerPickerViewWrapper wrapper;

    public StickerSelectListener(StickerPickerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void onStickerSelected(String stickerId) {
        wrapper.onPicked(stickerId);
    }
}
