package com.android.calendar.common.hover;

import android.content.Context;
import android.view.MotionEvent;

import com.android.calendar.common.hover.zone.HoverZone;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the hover events of a view to the zone under the pointer: entering a zone, moving in it
 * and leaving it (also by moving into another zone).
 */
public class EdgeHoverHelper {
    private final List<HoverZone> zones = new ArrayList<>();
    private HoverZone activeZone;

    public EdgeHoverHelper(Context context) {
    }

    public void addZone(HoverZone zone) {
        zones.add(zone);
    }

    public void clearZones() {
        reset();
        zones.clear();
    }

    /** Stops what the zone under the pointer is doing, as if the pointer had left it. */
    public void reset() {
        if (activeZone != null) {
            activeZone.onCancel();
            activeZone = null;
        }
    }

    /** True when a zone took the event; the view then does not handle it itself. */
    public boolean onHoverEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
            HoverZone left = activeZone;
            activeZone = null;
            return left != null && left.onHoverExit(x, y);
        }
        if (event.getActionMasked() != MotionEvent.ACTION_HOVER_ENTER
                && event.getActionMasked() != MotionEvent.ACTION_HOVER_MOVE) {
            return false;
        }
        HoverZone zone = null;
        for (HoverZone candidate : zones) {
            if (candidate.contains(x, y)) {
                zone = candidate;
                break;
            }
        }
        if (zone == activeZone) {
            return zone != null && zone.onHoverMove(x, y);
        }
        if (activeZone != null) {
            activeZone.onHoverExit(x, y);
        }
        activeZone = zone;
        return zone != null && zone.onHoverEnter(x, y);
    }
}
