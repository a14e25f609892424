package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Layouts of the location picker's screens. */
public final class LayoutResources {
    public static final int car_act = R.layout.car_act;

    private LayoutResources() {
    }
}
