package stickerui;

import java.util.concurrent.Callable;

import stickersettings.StickerSettingsPresenter;

/** The sticker settings presenter's streams (0 to 3): each hands the presenter to its callback. */
public final class StickerSettingsTask implements Callable<Object> {
    public final StickerSettingsPresenter presenter;
    public final int stream;

    public StickerSettingsTask(StickerSettingsPresenter presenter, int stream) {
        this.presenter = presenter;
        this.stream = stream;
    }

    @Override
    public Object call() {
        return presenter;
    }
}
