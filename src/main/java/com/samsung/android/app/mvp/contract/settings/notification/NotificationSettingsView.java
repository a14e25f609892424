/*
 * Passes the presenter's request to show settings on to the attached notification settings
 * fragment, which shows its alert style.
 */
package com.samsung.android.app.mvp.contract.settings.notification;

import com.samsung.android.app.calendar.view.settings.notification.NotificationSettingsFragment;

/** The notification settings screen as the presenter sees it. */
public class NotificationSettingsView {
    private NotificationSettingsFragment settings;

    public void setSettings(NotificationSettingsFragment settings) {
        this.settings = settings;
    }

    /**
     * setSettings must be called first, since this calls straight through the held fragment.
     */
    public void showSettings() {
        settings.showAlertStyle();
    }
}
