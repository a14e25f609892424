package stickerpicker;

import stickerpanel.StickerPanelController;

/** Hands the drags of the sticker panel's layout to its controller. */
public final class StickerTouchHandler implements StickerTouchListener {
    public final StickerPanelController panelController;

    public StickerTouchHandler(StickerPanelController panelController) {
        this.panelController = panelController;
    }
}
