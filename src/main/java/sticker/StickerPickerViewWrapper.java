package sticker;

import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.function.Consumer;

import stickerpanel.StickerPanelController;
import task.BnrTask;

/**
 * The sticker picker's view side: the panel fragment with what it shows (the chosen stickers, the
 * event titles, the stickers to offer) and where a pick goes (the presenter, the pick listener).
 */
public final class StickerPickerViewWrapper {
    public final Object fragmentManager;
    public Object fragment;
    public Object selectedStickerInfo;
    public Object titles;
    public boolean supportDualSticker;
    public BnrTask presenter;
    public Consumer<String> pickListener;
    public List<String> stickers;

    public StickerPickerViewWrapper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setStickers(List<String> stickers) {
        this.stickers = stickers;
        if (fragment instanceof StickerPanelController) {
            ((StickerPanelController) fragment).show(stickers);
        }
    }

    public void onPicked(String stickerId) {
        if (pickListener != null) {
            pickListener.accept(stickerId);
        }
        if (presenter != null) {
            presenter.onStickerPicked(stickerId, supportDualSticker);
        }
    }
}
