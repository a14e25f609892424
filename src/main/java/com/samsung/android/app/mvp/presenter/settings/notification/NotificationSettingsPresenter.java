/*
 * Starts the notification settings screen through its attached view. start throws
 * IllegalStateException if setView has not been called before it.
 */
package com.samsung.android.app.mvp.presenter.settings.notification;

import com.samsung.android.app.mvp.contract.settings.notification.NotificationSettingsView;

/** Starts the notification settings screen once its view is attached. */
public class NotificationSettingsPresenter {
    private NotificationSettingsView view;

    public void setView(NotificationSettingsView view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            throw new IllegalStateException("view must be set before start");
        }
        // The view then shows its fragment's alert style.
        view.showSettings();
    }
}
