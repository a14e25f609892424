package com.android.calendar.settings.ui;

/** The voice assistant's states the old alert settings answer: those of their switch rows. */
public class NotificationInterimListener extends SettingsInterimStateListener {
    public NotificationInterimListener(NotificationSettingActivity activity) {
        super(activity);
    }
}
