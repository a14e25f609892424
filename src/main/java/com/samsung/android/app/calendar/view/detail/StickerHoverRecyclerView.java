/*
 * Adds edge hover zones to a RecyclerView. On each size change, when the device supports hover and
 * edge hover is not disabled, the HoverDetector is cleared and given one HoverRegion across the
 * top edge and one across the bottom, each edgeHoverBoundary pixels tall. Every hover event goes
 * to the detector first and reaches the normal RecyclerView dispatch only when the detector does
 * not consume it.
 */
package com.samsung.android.app.calendar.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import hover.HoverDetector;
import hover.HoverRegion;

import device.DeviceTypeUtils;

import util.MotionUtils;

public class StickerHoverRecyclerView extends RecyclerView {
    public final Context context;
    /**
     * Read once in the constructor, so a later change to the setting applies only to views created
     * afterwards.
     */
    public final boolean edgeHoverDisabled;
    public final int edgeHoverBoundary;
    public final HoverDetector hoverHelper;

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        if (DeviceTypeUtils.isHoverSupported(this.context) && !this.edgeHoverDisabled) {
            // Hover regions along the top and bottom edges of the list
            Rect rect = new Rect(0, 0, i, this.edgeHoverBoundary);
            // For a 1080 by 2000 view with a boundary of 100, the regions are (0, 0, 1080, 100)
            // and (0, 1900, 1080, 2000).
            Rect rect2 = new Rect(0, i2 - this.edgeHoverBoundary, i, i2);
            HoverRegion hoverRegion = new HoverRegion(this.context, this, rect);
            hoverRegion.isTopEdge = true;
            HoverRegion hoverRegion2 = new HoverRegion(this.context, this, rect2);
            hoverRegion2.isTopEdge = false;
            HoverDetector hoverDetector = this.hoverHelper;
            // Clearing first means each resize leaves only these two regions.
            hoverDetector.clearRegions();
            hoverDetector.addRegion(hoverRegion);
            hoverDetector.addRegion(hoverRegion2);
        }
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent motionEvent) {
        if (this.hoverHelper.onHoverEvent(motionEvent)) {
            return true;
        }
        return super.dispatchHoverEvent(motionEvent);
    }

    public StickerHoverRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.hoverHelper = new HoverDetector(context);
        this.edgeHoverBoundary = context.getResources().getDimensionPixelSize(R.dimen.edge_hover_boundary);
        this.edgeHoverDisabled = MotionUtils.isEdgeHoverDisabled(this.context);
    }
}
