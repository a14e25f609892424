/*
 * Re-exports the picker's search bar, location box and search history dimension ids from R under
 * identical names. Each field only copies its R value, so a renamed dimension needs the matching
 * field here.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import com.samsung.android.calendar.R;

/** Dimensions of the location picker's screens. */
public final class DimenResources {
    public static final int location_search_view_text_size = R.dimen.location_search_view_text_size;
    public static final int search_actionbar_margin_top = R.dimen.search_actionbar_margin_top;
    public static final int location_box_container_margin_horizontal = R.dimen.location_box_container_margin_horizontal;
    public static final int search_history_item_margin_end = R.dimen.search_history_item_margin_end;
    public static final int search_history_item_margin_bottom = R.dimen.search_history_item_margin_bottom;
    public static final int search_history_remove_button_size = R.dimen.search_history_remove_button_size;
    public static final int search_history_remove_icon_margin_end = R.dimen.search_history_remove_icon_margin_end;

    /**
     * Private, so the holder is never instantiated.
     */
    private DimenResources() {
    }
}
