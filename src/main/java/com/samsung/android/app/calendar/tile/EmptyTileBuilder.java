package com.samsung.android.app.calendar.tile;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;

import tiles.LayoutElement;
import tiles.Tile;

import com.samsung.android.app.calendar.data.EventInDate;
import com.samsung.android.calendar.R;

import r5.DateTime;

/**
 * The next-event tile without an event to show: the calendar icon, the message, and today's date;
 * a tap opens the day list. Out of focus the texts are dimmed.
 */
class EmptyTileBuilder {
    private final Context context;
    private boolean focused;

    EmptyTileBuilder(Context context) {
        this.context = context;
    }

    void setFocused(boolean focused) {
        this.focused = focused;
    }

    Tile buildTile(DateTime now, String tileId, String message, SparseArray<EventInDate> eventMap) {
        String date = DateUtils.formatDateTime(context, now.getMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
        LayoutElement root = TileLayouts.column(
                TileLayouts.launch(context, 0, "Widget_NoEventsDay", -1, 0),
                TileLayouts.image(ResourceId.CALENDAR_ICON.getId(), 24),
                TileLayouts.text(date, 14, focused ? TileLayouts.COLOR_ACCENT : TileLayouts.COLOR_DIMMED),
                TileLayouts.text(message, 16, focused ? TileLayouts.COLOR_PRIMARY : TileLayouts.COLOR_DIMMED));
        return TileLayouts.tile(tileId, root, DateUtils.HOUR_IN_MILLIS);
    }
}
