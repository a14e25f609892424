package am;

import android.content.Intent;

import rp.ManageCalendarPresenter;

/**
 * Holds a screen's presenter across the screen's callbacks; the number tells the screen kind
 * (5 calendar management).
 */
public final class PresenterHolder {
    public final int kind;
    public final boolean retained;
    public Object presenter;

    public PresenterHolder(int kind, boolean retained) {
        this.kind = kind;
        this.retained = retained;
    }

    /**
     * A screen started from the management screen came back with a change (a shared calendar
     * made or left, an account added): the pending request is done and the list is read again.
     * created tells a new calendar from a changed one.
     */
    public void handleResult(Intent data, boolean created) {
        if (presenter instanceof ManageCalendarPresenter) {
            ManageCalendarPresenter manage = (ManageCalendarPresenter) presenter;
            manage.pendingRequest = null;
            manage.load();
        }
    }
}
