/*
 * Re-exports view ids from R under identical names, so picker code can refer to them through one
 * class. Each field only copies the R value of the same name, so adding or renaming an id needs
 * the matching field here. Nothing else is held.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** View ids of the location picker's screens. */
public final class IdResources {
    /**
     * Ids with the car_ prefix come first, ahead of the ids without it.
     */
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
    public static final int map_change_spinner = R.id.map_change_spinner;
    public static final int search_container = R.id.search_container;
    public static final int search_field_view = R.id.search_field_view;
    public static final int search_view_end_area = R.id.search_view_end_area;
    public static final int search_view_start_area = R.id.search_view_start_area;
    public static final int location_box_main_text = R.id.location_box_main_text;
    public static final int location_box_sub_text = R.id.location_box_sub_text;
    public static final int current_location_button = R.id.current_location_button;
    public static final int radius_container = R.id.radius_container;
    public static final int radius_info = R.id.radius_info;
    public static final int radius_control_seekbar = R.id.radius_control_seekbar;
    public static final int transition_container = R.id.transition_container;
    public static final int leave_button = R.id.leave_button;
    public static final int arrive_button = R.id.arrive_button;
    public static final int search_keyword = R.id.search_keyword;
    public static final int remove_button = R.id.remove_button;

    /**
     * Private constructor: the class only holds static ids and is never instantiated.
     */
    private IdResources() {
    }
}
