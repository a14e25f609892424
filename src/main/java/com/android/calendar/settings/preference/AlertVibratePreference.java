/*
 * Switch preference for vibrating while a sound plays; getSupportedStates returns exactly two
 * state ids, on then off, in a new list built per call.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class AlertVibratePreference extends TimeZoneStatePreference {
    public AlertVibratePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> supportedStates = new ArrayList();
        supportedStates.add("VibrationWhenSoundPlaysOn");
        supportedStates.add("VibrationWhenSoundPlaysOff");
        return supportedStates;
    }
}
