package com.android.calendar.settings.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

import com.android.calendar.common.bixby.BixbyRequests;
import com.android.calendar.common.bixby.model.ParamResult;
import qs.Logger;
import com.samsung.android.sdk.bixby.data.State;

import java.util.List;

/**
 * A switch row of the old settings screen that the voice assistant can turn on or off: the first of
 * its supported states ("...On") turns it on, the second ("...Off") turns it off, stored like a tap.
 */
public abstract class TimeZoneStatePreference extends SwitchPreference implements BixbyRequests.StateHandler {

    public TimeZoneStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public abstract List<String> getSupportedStates();

    @Override
    public void onBixbyStateReceived(State state) {
        int index = getSupportedStates().indexOf(state.getStateId());
        if (index < 0) {
            return;
        }
        boolean on = index == 0;
        if (isChecked() != on && callChangeListener(on)) {
            setChecked(on);
        }
        Logger.info("TimeZoneStatePreference", getKey() + " " + state.getStateId() + " -> " + isChecked());
    }

    @Override
    public void onBixbyResult(ParamResult result) {
    }
}
