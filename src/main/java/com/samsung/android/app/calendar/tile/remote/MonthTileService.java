/*
 * Tile service whose update callback writes a debug log entry tagged MonthTileService and does
 * nothing else with the action value.
 */
package com.samsung.android.app.calendar.tile.remote;

import t1.BaseTileService;

import z4.Logger;

public final class MonthTileService extends BaseTileService {
    private final String tag = "MonthTileService";

    @Override
    protected void onTileUpdate(int action) {
        Logger.d(this.tag, "onTileUpdate");
    }
}
