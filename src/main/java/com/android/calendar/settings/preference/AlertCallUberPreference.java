/*
 * Switch preference whose getSupportedStates returns exactly two state ids, the on id first and
 * the off id second, in a new list on every call.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class AlertCallUberPreference extends TimeZoneStatePreference {
    public AlertCallUberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> supportedStates = new ArrayList();
        supportedStates.add("CallUberOn");
        supportedStates.add("CallUberOff");
        return supportedStates;
    }
}
