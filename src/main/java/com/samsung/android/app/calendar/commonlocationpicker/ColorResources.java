/*
 * Exposes the picker's keyword highlight colour resource under the same name, so callers need not
 * reach into R.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Colours of the location picker's screens. */
public final class ColorResources {
    public static final int location_picker_search_list_keyword_highlight_color =
            R.color.location_picker_search_list_keyword_highlight_color;

    private ColorResources() {
    }
}
