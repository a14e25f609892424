/*
 * Switch preference for the week-number setting. Each constructor picks a large or normal row
 * layout from the device type. On bind, the switch widget gets u_3 as its content description and
 * its tooltip is cleared, before the superclass binds the row.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeslSwitchPreferenceScreen;

import com.samsung.android.calendar.R;

import lv.DeviceTypeUtils;

public class ShowWeekNumberPreference extends SeslSwitchPreferenceScreen {

    public ShowWeekNumberPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLayout(context);
    }

    public ShowWeekNumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLayout(context);
    }

    public ShowWeekNumberPreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        applyLayout(context);
    }

    public ShowWeekNumberPreference(Context context) {
        super(context, null);
        applyLayout(context);
    }

    /**
     * Stores the large layout id in S when useLargeLayout holds for this context, and the normal
     * one otherwise. Every constructor calls this after super.
     */
    public final void applyLayout(Context context) {
        if (DeviceTypeUtils.useLargeLayout(context)) {
            S = R.layout.layout_setting_switch_preference_large;
        } else {
            S = R.layout.layout_setting_switch_preference;
        }
    }

    @Override
    public final void p() {

    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        View thumView = holder.findViewById(android.R.id.switch_widget);
        // A row without a switch widget is skipped rather than failing; the superclass bind still
        // runs.
        if (thumView != null) {
            thumView.setContentDescription(u_3);
            TooltipCompat.setTooltipText(thumView, null);
        }

        super.onBindViewHolder(holder);
    }
}
