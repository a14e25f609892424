package com.android.calendar.settings.ui;

/** The voice assistant's states the old weather settings answer: those of the forecast switch. */
public class WeatherInterimListener extends SettingsInterimStateListener {
    public WeatherInterimListener(WeatherSettingsActivity activity) {
        super(activity);
    }
}
