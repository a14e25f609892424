package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Menus of the location picker's screens. */
public final class MenuResources {
    public static final int location_app_bar_menu = R.menu.location_app_bar_menu;

    private MenuResources() {
    }
}
