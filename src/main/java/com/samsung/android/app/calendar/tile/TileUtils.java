package com.samsung.android.app.calendar.tile;

import android.content.Context;

import androidx.core.content.ContextCompat;

import tiles.Dimension;
import tiles.FontStyle;
import tiles.Layout;
import tiles.LayoutElement;

/** Sizes, gaps and text styles of the watch tiles' layouts. */
final class TileUtils {
    private TileUtils() {
    }

    /** All the room there is. */
    static Dimension expandedDimensions() {
        return Dimension.expand();
    }

    /** An empty gap of the given size in dp. */
    static LayoutElement padding(float widthDp, float heightDp) {
        return new Layout.Builder().setWidth(Dimension.dp(widthDp)).setHeight(Dimension.dp(heightDp)).build();
    }

    /** A text style of the given size (sp) and colour resource; the stand-in library keeps no weight or slant. */
    static FontStyle text(Context context, float sizeSp, int colorRes, int weight, boolean italic) {
        return new FontStyle.Builder().setSize(sizeSp).setColor(ContextCompat.getColor(context, colorRes)).build();
    }
}
