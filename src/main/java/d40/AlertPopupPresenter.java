package d40;

import on.AlertFullPopupFragment;

/** Binds an alert popup's fragment (its view) to the alert; kind 13 is the full-screen alert popup. */
public class AlertPopupPresenter {
    public final int kind;
    public AlertFullPopupFragment view;

    public AlertPopupPresenter(int kind) {
        this.kind = kind;
    }

    /** Shows the alert of the screen's intent again, read at the given time. */
    public void refresh(long now) {
        if (view != null) {
            view.refresh(now);
        }
    }
}
