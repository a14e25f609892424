/*
 * Re-exports the layout ids for the car screen, the search input bar, the location box, and its
 * radius and transition additions from R under identical names, keeping the spelling of
 * layout_location_addtional_transition as it stands.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Layouts of the location picker's screens. */
public final class LayoutResources {
    public static final int car_act = R.layout.car_act;
    public static final int location_search_input_bar = R.layout.location_search_input_bar;
    public static final int layout_location_box = R.layout.layout_location_box;
    public static final int layout_location_additional_radius = R.layout.layout_location_additional_radius;
    public static final int layout_location_addtional_transition = R.layout.layout_location_addtional_transition;

    private LayoutResources() {
    }
}
