/*
 * Switch preference for automatic holiday updates; getSupportedStates returns exactly two state
 * ids, on then off, freshly built on each call.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class HolidayUpdateSwitchPreference extends TimeZoneStatePreference {
    public HolidayUpdateSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> supportedStates = new ArrayList();
        supportedStates.add("HolidayAutoUpdateOn");
        supportedStates.add("HolidayAutoUpdateOff");
        return supportedStates;
    }
}
