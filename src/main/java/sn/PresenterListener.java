package sn;

import qs.Logger;

/**
 * Hears the presenter's and loader's news for the holder; the number tells the source
 * (0 loader finished, 1 hits changed, 2 a filter screen answered).
 */
public class PresenterListener {
    private final PresenterHolder holder;
    private final int source;

    public PresenterListener(PresenterHolder holder, int source) {
        this.holder = holder;
        this.source = source;
    }

    public void onChanged(int value) {
        if (source == 0 && holder.presenter != null && holder.presenter.view != null) {
            holder.presenter.refresh(false);
        }
        Logger.debug("PresenterListener", "source " + source + " value " + value);
    }
}
