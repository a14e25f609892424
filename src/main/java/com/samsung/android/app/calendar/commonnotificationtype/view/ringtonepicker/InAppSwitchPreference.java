/*
 * A switch preference that differs from SwitchPreferenceCompat only in using a vertical switch
 * layout on tablets, chosen in each constructor.
 */
package com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import device.DeviceTypeUtils;

import com.samsung.android.calendar.R;

public class InAppSwitchPreference extends SwitchPreferenceCompat {
    public InAppSwitchPreference(Context context) {
        super(context);
        // Set after super so it overrides the layout super chose; non-tablets keep the default.
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    public InAppSwitchPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    public InAppSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    public InAppSwitchPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }
}
