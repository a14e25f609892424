package stickerpresenter;

import java.util.function.Consumer;

import sticker.StickerPickerViewWrapper;
import stickermodel.StickerModel;

/** Kind 0: the model keeps each sticker picked in the view wrapper as a recent one. */
public final class StickerConsumer implements Consumer<Object> {
    public final StickerModel model;
    public final int kind;

    public StickerConsumer(StickerModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0 && value instanceof StickerPickerViewWrapper) {
            ((StickerPickerViewWrapper) value).pickListener = model::addRecent;
        }
    }
}
