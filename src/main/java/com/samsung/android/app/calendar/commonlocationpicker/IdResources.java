package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** View ids of the location picker's screens. */
public final class IdResources {
    public static final int car_app_bar_layout = R.id.car_app_bar_layout;
    public static final int car_arrive = R.id.car_arrive;
    public static final int car_bottom_button_layout = R.id.car_bottom_button_layout;
    public static final int car_bt_container = R.id.car_bt_container;
    public static final int car_bt_nested_scroll_view = R.id.car_bt_nested_scroll_view;
    public static final int car_bt_toolbar = R.id.car_bt_toolbar;
    public static final int car_condition_header = R.id.car_condition_header;
    public static final int car_depart = R.id.car_depart;
    public static final int car_floating_bottom_layout = R.id.car_floating_bottom_layout;
    public static final int collapsing_app_bar = R.id.collapsing_app_bar;

    private IdResources() {
    }
}
