/*
 * A switch-style preference screen whose layout id depends on screen size. Each of the four
 * constructors forwards its arguments to the parent, then calls updateLayout. updateLayout writes
 * one of two resource ids into the inherited field S, chosen by DeviceTypeUtils.useLargeLayout.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeslSwitchPreferenceScreen;

import lv.DeviceTypeUtils;

public class ReminderOptionPreference extends SeslSwitchPreferenceScreen {

    public ReminderOptionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateLayout(context);
    }

    public ReminderOptionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateLayout(context);
    }

    public ReminderOptionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 as defStyleRes, so no extra default style resource is applied.
        super(context, attrs, defStyleAttr, 0);
        updateLayout(context);
    }

    public ReminderOptionPreference(Context context) {
        // Null attrs means no XML attributes are applied.
        super(context, null);
        updateLayout(context);
    }

    public final void updateLayout(Context context) {
        // Being public, updateLayout can be called again later with another context to switch the
        // id.
        if (DeviceTypeUtils.useLargeLayout(context)) {
            S = 2131559525;
        } else {
            S = 2131559524;
        }
    }

    @Override
    public final void p() {
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
