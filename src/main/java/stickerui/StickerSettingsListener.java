/*
 * When the reorder fragment's views exist, stores the fragment on the presenter. If the
 * presenter's fragment observer is already set, the fragment is also bound to it; otherwise it is
 * only stored.
 */
package stickerui;

import reactive.ReleaseSpanObserver;
import stickersettings.StickerSettingsPresenter;

/** What the reorder fragment tells the presenter: its views stand. */
public final class StickerSettingsListener {
    public final StickerSettingsPresenter presenter;

    public StickerSettingsListener(StickerSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public void onViewReady(StickerSettingsFragment fragment) {
        presenter.fragment = fragment;
        if (presenter.fragmentObserver != null) {
            ((ReleaseSpanObserver) presenter.fragmentObserver).bind(fragment);
        }
    }
}
