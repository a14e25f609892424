package com.samsung.android.app.calendar.tile;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.core.util.Pair;
import tiles.LayoutElement;
import tiles.Tile;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.calendar.R;

import grouping.EventStatus;
import grouping.UpcomingEvent;
import r5.DateTime;

/**
 * The next-event tile with an event: its time ("Now" while it goes on), its title, and below a
 * line about what follows (the count left today, or the next day with events). A tap opens the
 * event. Out of focus the texts are dimmed.
 */
class EventTileBuilder {
    private final Context context;
    private boolean focused;

    EventTileBuilder(Context context) {
        this.context = context;
    }

    void setFocused(boolean focused) {
        this.focused = focused;
    }

    Tile buildTile(DateTime now, UpcomingEvent<Event> upcomingEvent, String tileId, LayoutElement following) {
        Event event = upcomingEvent.getEvent();
        String time;
        if (event.isAllDay == 1) {
            time = context.getString(R.string.tile_all_day);
        } else if (upcomingEvent.getStatus() == EventStatus.ONGOING) {
            time = context.getString(R.string.tile_now);
        } else {
            time = DateUtils.formatDateTime(context, event.begin, DateUtils.FORMAT_SHOW_TIME);
        }
        String title = event.title == null || event.title.isEmpty() ? context.getString(R.string.tile_no_title) : event.title;
        LayoutElement root = TileLayouts.column(
                TileLayouts.launch(context, 1, "Widget_ShowDetail", event.eventId, event.begin == null ? 0 : event.begin),
                TileLayouts.image(ResourceId.CALENDAR_ICON.getId(), 24),
                TileLayouts.text(time, 14, focused ? TileLayouts.COLOR_ACCENT : TileLayouts.COLOR_DIMMED),
                TileLayouts.text(title, 18, focused ? TileLayouts.COLOR_PRIMARY : TileLayouts.COLOR_DIMMED),
                following);
        return TileLayouts.tile(tileId, root, DateUtils.MINUTE_IN_MILLIS * 15);
    }

    /** The events left today after the one shown. */
    LayoutElement buildCountLayout(int remainEvents) {
        return TileLayouts.text(context.getResources().getQuantityString(R.plurals.tile_more_events_today,
                remainEvents, remainEvents), 13, focused ? TileLayouts.COLOR_SECONDARY : TileLayouts.COLOR_DIMMED);
    }

    /** No later day of the week has events: the day the week ends on. */
    LayoutElement buildDateLayout(DateTime date) {
        return TileLayouts.text(context.getString(R.string.tile_no_events_until, formatDay(date)), 13,
                focused ? TileLayouts.COLOR_SECONDARY : TileLayouts.COLOR_DIMMED);
    }

    /** The next day with events, and how many. */
    LayoutElement buildDateWithCountLayout(Pair<DateTime, Integer> dateAndCount) {
        int count = dateAndCount.second;
        return TileLayouts.text(formatDay(dateAndCount.first) + ": "
                        + context.getResources().getQuantityString(R.plurals.Nevents, count, count), 13,
                focused ? TileLayouts.COLOR_SECONDARY : TileLayouts.COLOR_DIMMED);
    }

    private String formatDay(DateTime date) {
        return DateUtils.formatDateTime(context, date.getMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }
}
