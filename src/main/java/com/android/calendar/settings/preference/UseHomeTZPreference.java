/*
 * Supplies the two state names, on then off, that this time-zone state preference reports for the
 * lock-time-zone setting. A new list is built on each call.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class UseHomeTZPreference extends com.android.calendar.settings.preference.TimeZoneStatePreference {

    public UseHomeTZPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> states = new ArrayList();
        states.add("LockTimeZoneOn");
        states.add("LockTimeZoneOff");
        return states;
    }
}
