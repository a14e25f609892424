/*
 * Tile service whose update callback only logs the request; it produces no tile content.
 */
package com.samsung.android.app.calendar.tile;

import tilebase.TileServiceBase;

import diagnostics.DiagnosticLog;

public final class MonthTileService extends TileServiceBase {
    private final String tag = "MonthTileService";

    @Override
    protected void onTileUpdate(int tileId) {
        DiagnosticLog.info(this.tag, "onTileUpdate");
    }
}
