/*
 * Timer task that, on each tick, posts the zone's scroll step to the view's UI thread, and does
 * nothing once the view has been collected.
 */
package com.android.calendar.sticker.picker;

import java.util.TimerTask;

class EdgeScrollTask extends TimerTask {
    final StickerHoverRecyclerView.EdgeScrollZone zone;

    EdgeScrollTask(StickerHoverRecyclerView.EdgeScrollZone zone) {
        this.zone = zone;
    }

    @Override
    public void run() {
        if (zone.viewRef.get() == null) {
            return;
        }
        zone.viewRef.get().post(zone::scrollStep);
    }
}
