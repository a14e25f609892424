package sn;

import bp.AgendaPresenter;
import eq.SearchDelegate;
import kp.LoaderController;

/** Keeps the search screen's presenter with its delegate and loader for the screen's lifetime. */
public class PresenterHolder {
    public AgendaPresenter presenter;
    public SearchDelegate helper;
    public LoaderController loader;

    /** Searches again after a layout or state change. */
    public void refresh() {
        if (presenter != null) {
            presenter.refresh(false);
        }
    }
}
