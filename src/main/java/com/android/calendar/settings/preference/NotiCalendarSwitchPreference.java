/*
 * Calendar notification switch built on CalendarStatePreference; getSupportedStates returns
 * exactly two state ids, on then off, in a new list per call.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NotiCalendarSwitchPreference extends CalendarStatePreference {
    public NotiCalendarSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> supportedStates = new ArrayList();
        supportedStates.add("NotificationsOn");
        supportedStates.add("NotificationsOff");
        return supportedStates;
    }
}
