/*
 * Holds two string resource ids of the location picker as constants; the private constructor keeps
 * it from being instantiated.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Strings of the location picker's screens. */
public final class StringResources {
    public static final int location_car_bt_name = R.string.location_car_bt_name;
    public static final int location_picker_radius = R.string.location_picker_radius;

    private StringResources() {
    }
}
