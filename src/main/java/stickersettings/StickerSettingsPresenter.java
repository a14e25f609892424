package stickersettings;

import androidx.fragment.app.FragmentManager;

/**
 * The sticker settings screen's presenter; the number tells the screen (11 reorder). fragmentObserver
 * takes the fragment once its views stand, refreshObserver reads the sets again.
 */
public final class StickerSettingsPresenter {
    public final Object fragmentManager;
    public final int kind;
    public Object fragment;
    public Object fragmentObserver;
    public Object refreshObserver;

    public StickerSettingsPresenter(FragmentManager fragmentManager, int kind) {
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }
}
