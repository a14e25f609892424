package com.android.calendar.settings.ui;

/** The voice assistant's states the old default reminder settings answer: those of their rows. */
public class DefaultReminderInterimListener extends SettingsInterimStateListener {
    public DefaultReminderInterimListener(DefaultReminderSettingActivity activity) {
        super(activity);
    }
}
