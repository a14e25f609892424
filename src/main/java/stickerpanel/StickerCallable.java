package stickerpanel;

import java.util.concurrent.Callable;

import sticker.StickerPickerViewWrapper;

/** The view wrapper's streams: 0 and 2 the wrapper (its pick path, its pick listener), 1 the panel fragment. */
public final class StickerCallable implements Callable<Object> {
    public final StickerPickerViewWrapper wrapper;
    public final int stream;

    public StickerCallable(StickerPickerViewWrapper wrapper, int stream) {
        this.wrapper = wrapper;
        this.stream = stream;
    }

    @Override
    public Object call() {
        return stream == 1 ? wrapper.fragment : wrapper;
    }
}
