/*
 * Switch preference for showing week numbers; getSupportedStates returns exactly two state ids, on
 * then off, in a newly built list each call.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ShowWeekNumberPreference extends TimeZoneStatePreference {
    public ShowWeekNumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> supportedStates = new ArrayList();
        supportedStates.add("ShowWeekNumbersOn");
        supportedStates.add("ShowWeekNumbersOff");
        return supportedStates;
    }
}
