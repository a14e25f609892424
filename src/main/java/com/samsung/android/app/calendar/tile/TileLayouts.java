/*
 * Static factories build a watch tile from the bottom up, sharing no state: text and square images
 * are the leaves, launch makes the click modifier, column stacks the leaves under that modifier,
 * and tile wraps the column as the single root of a single timeline entry. The tile builders call
 * them in that order, passing the result of launch into column and the column into tile.
 */
package com.samsung.android.app.calendar.tile;

import android.content.Context;

import tiles.AndroidActivity;
import tiles.Clickable;
import tiles.Dimension;
import tiles.FontStyle;
import tiles.Image;
import tiles.IntValue;
import tiles.LaunchAction;
import tiles.Layout;
import tiles.LayoutBuilders;
import tiles.LayoutElement;
import tiles.LongValue;
import tiles.Modifiers;
import tiles.StringValue;
import tiles.Text;
import tiles.Tile;
import tiles.Timeline;
import tiles.TimelineEntry;

/** What the watch tiles' layouts share: texts, the tap that opens the app, the tile around a layout. */
final class TileLayouts {
    /**
     * Colours are 32-bit ARGB values with alpha 0xFF, so all four are fully opaque; the tile
     * builders use DIMMED for every text when the tile is out of focus.
     */
    static final int COLOR_PRIMARY = 0xFFFFFFFF;
    static final int COLOR_SECONDARY = 0xFFB0B0B0;
    static final int COLOR_DIMMED = 0xFF808080;
    static final int COLOR_ACCENT = 0xFF4FC3F7;

    private TileLayouts() {
    }

    /**
     * The size is in sp; the style sets only size and colour.
     */
    static LayoutElement text(String text, float sizeSp, int color) {
        return new Text.Builder()
                .setText(text)
                .setFontStyle(new FontStyle.Builder().setSize(sizeSp).setColor(color).build())
                .build();
    }

    /**
     * The image is square, with width and height both sizeDp; the id must be one the tile's
     * resource request maps, such as a ResourceId id.
     */
    static LayoutElement image(String resourceId, float sizeDp) {
        return new Image.Builder()
                .setResourceId(resourceId)
                .setWidth(Dimension.dp(sizeDp))
                .setHeight(Dimension.dp(sizeDp))
                .build();
    }

    /**
     * A tap that opens {@code TileBridgeActivity} on a target (0 day list, 1 event detail, 2 no
     * events); an event's id and start go with it.
     */
    static Modifiers launch(Context context, int target, String analyticsName, long eventId, long begin) {
        AndroidActivity.Builder activity = new AndroidActivity.Builder()
                .setPackageName(context.getPackageName())
                .setClassName("com.samsung.android.app.calendar.tile.TileBridgeActivity")
                .addKeyToExtraMapping("TILE_LAUNCH_TARGET", new IntValue.Builder().setValue(target).build())
                .addKeyToExtraMapping("TILE_LAUNCH_SA_EVENT_NAME", new StringValue.Builder().setValue(analyticsName).build());
        // A negative eventId means no event: the empty tile passes -1, so only the target and the
        // analytics name reach the activity. The event tile passes begin 0 when the event has no
        // start.
        if (eventId >= 0) {
            activity.addKeyToExtraMapping("eventId", new LongValue.Builder().setValue(eventId).build())
                    .addKeyToExtraMapping("begin", new LongValue.Builder().setValue(begin).build());
        }
        return new Modifiers.Builder()
                .setClickable(new Clickable.Builder()
                        .setOnClick(new LaunchAction.Builder().setAndroidActivity(activity.build()).build())
                        .build())
                .build();
    }

    /** A column of the elements, tapped as a whole. */
    static LayoutElement column(Modifiers modifiers, LayoutElement... contents) {
        // Expanding in both directions makes the whole tile area the tap target.
        Layout.Builder column = new Layout.Builder().setWidth(Dimension.expand()).setHeight(Dimension.expand())
                .setModifiers(modifiers);
        // Elements stack top to bottom in argument order.
        for (LayoutElement content : contents) {
            column.addContent(content);
        }
        return column.build();
    }

    /** The tile showing one layout, fresh for the given time. */
    static Tile tile(String resourcesVersion, LayoutElement root, long freshnessMillis) {
        // The builders pass the tile id as the resources version. The freshness interval is in
        // milliseconds: one hour (3,600,000) for the empty tile and 15 minutes (900,000) for the
        // event tile.
        return new Tile.Builder()
                .setResourcesVersion(resourcesVersion)
                .setFreshnessIntervalMillis(freshnessMillis)
                .setTimelineEntry(new TimelineEntry.Builder()
                        .setTimeline(new Timeline.Builder()
                                .setLayout(new LayoutBuilders.Builder().setRoot(root).build())
                                .build())
                        .build())
                .build();
    }
}
