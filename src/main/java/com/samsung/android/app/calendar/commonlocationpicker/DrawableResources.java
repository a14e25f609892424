/*
 * Re-exports the location controller's background drawable id from R under the same name.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Drawables of the location picker's screens. */
public final class DrawableResources {
    public static final int location_controller_background = R.drawable.location_controller_background;

    private DrawableResources() {
    }
}
