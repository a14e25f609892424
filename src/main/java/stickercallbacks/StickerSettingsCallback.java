package stickercallbacks;

import java.util.function.Consumer;

import binding.SearchViewBinding;
import reactive.ReleaseSpanObserver;
import stickersettings.StickerSettingsPresenter;
import stickerstore.StickerManager;
import stickerui.StickerSettingsFragment;

/**
 * Joins the sticker settings presenter to its store: 0 the fragment (at once if it is there
 * already, else once it stands) shows the sets; 2 a refresh reads the sets again and shows them;
 * 3 (run) reads the sets and shows them where the fragment is there.
 */
public final class StickerSettingsCallback implements Consumer<Object>, Runnable {
    public final SearchViewBinding binding;
    public final int kind;

    public StickerSettingsCallback(SearchViewBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    private StickerManager manager() {
        return (StickerManager) binding.stickerManager;
    }

    @Override
    public void accept(Object value) {
        StickerSettingsPresenter presenter = (StickerSettingsPresenter) value;
        if (kind == 0) {
            ReleaseSpanObserver observer = new ReleaseSpanObserver(fragment -> {
                presenter.fragment = fragment;
                ((StickerSettingsFragment) fragment).show(manager());
            });
            presenter.fragmentObserver = observer;
            if (presenter.fragment instanceof StickerSettingsFragment) {
                observer.bind(presenter.fragment);
            }
        } else if (kind == 2) {
            presenter.refreshObserver = new ReleaseSpanObserver(unused -> run());
        }
    }

    @Override
    public void run() {
        StickerManager manager = manager();
        manager.items.clear();
        manager.items.addAll(manager.repository.getItems());
        Object fragment = ((StickerSettingsPresenter) binding.presenter).fragment;
        if (fragment instanceof StickerSettingsFragment) {
            ((StickerSettingsFragment) fragment).show(manager);
        }
    }
}
