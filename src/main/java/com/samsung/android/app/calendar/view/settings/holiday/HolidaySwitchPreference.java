/*
 * Switch preference that adds no behavior of its own to SwitchPreferenceCompat.
 */
package com.samsung.android.app.calendar.view.settings.holiday;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/**
 * Each of the four constructors passes its arguments straight to SwitchPreferenceCompat, so it can
 * be inflated from preference XML with or without a default style attribute or style resource.
 */
public class HolidaySwitchPreference extends SwitchPreferenceCompat {
    public HolidaySwitchPreference(Context context) {
        super(context);
    }

    public HolidaySwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HolidaySwitchPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public HolidaySwitchPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
