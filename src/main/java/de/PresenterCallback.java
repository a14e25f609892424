package de;

import com.samsung.android.app.calendar.activity.AgendaActivity;

/** The presenter is done choosing: the number picks the reaction (8: hand the chosen events back). */
public class PresenterCallback implements Runnable {
    private final AgendaActivity activity;
    private final int kind;

    public PresenterCallback(AgendaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8 && activity.presenterHolder != null && activity.presenterHolder.helper != null) {
            activity.presenterHolder.helper.actions.deliverPicked(activity.presenterHolder.presenter.picked);
        }
    }
}
