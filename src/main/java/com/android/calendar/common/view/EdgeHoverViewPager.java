/*
 * A ViewPager that passes hover events to an EdgeHoverHelper, which may consume them before normal
 * dispatch. On each size change it can rebuild two full-height hover strips along the left and
 * right edges, with opposite year/month/day offsets whose signs swap in right-to-left layouts.
 * Zones are built only when the edge-hover feature is on, isHoverBlocked() is false and the device
 * is not a tablet. The offset setters only store values, so they take effect at the next size
 * change.
 */
package com.android.calendar.common.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.calendar.DisplayUtils;
import com.android.calendar.AppConfig;
import com.android.calendar.Feature;
import com.android.calendar.common.hover.EdgeHoverHelper;
import com.android.calendar.common.hover.zone.HoverZone;
import com.samsung.android.calendar.R;

public class EdgeHoverViewPager extends ViewPager {
    private Context context;

    // Edge hover properties
    private EdgeHoverHelper hoverHelper;
    private int edgeBoundary;
    private int hoverYearOffset = 0;
    private int hoverMonthOffset = 0;
    private int hoverDayOffset = 0;
    /**
     * Fixed at construction: tablets never get zones, whatever the feature flag says.
     */
    private boolean hoverDisabled;
    private boolean reversed;

    public EdgeHoverViewPager(Context context) {
        super(context);
        initialize(context);
    }

    public EdgeHoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        hoverHelper = new EdgeHoverHelper(context);
        reversed = AppConfig.isRtl();
        edgeBoundary = context.getResources().getDimensionPixelSize(R.dimen.edge_hover_boundary);
        hoverDisabled = DisplayUtils.isTablet(this.context);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // intercept edge hover events
        if (hoverHelper.onHoverEvent(event)) {
            // A consumed event stops here, so child views never receive it.
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupEdgeHover(w, h);
    }

    private void setupEdgeHover(int width, int height) {
        if (Feature.isEdgeHoverEnabled(this.context)
                && !isHoverBlocked() && !hoverDisabled) {
            // Example: with width 1080 and edgeBoundary 40, the strips span x 0–40 and 1040–1080.
            Rect edge1 = new Rect(0, 0, edgeBoundary, height);
            Rect edge2 = new Rect(width - edgeBoundary, 0, width, height);
            HoverZone zone1 = new HoverZone(this.context, this, edge1);
            HoverZone zone2 = new HoverZone(this.context, this, edge2);
            // In right-to-left layouts the left strip gets the positive offsets. Example:
            // hoverDayOffset 1 gives the left zone +1 day in RTL but -1 day in LTR.
            if (reversed) {
                zone1.setOffset(hoverYearOffset, hoverMonthOffset, hoverDayOffset);
                zone2.setOffset(-hoverYearOffset, -hoverMonthOffset, -hoverDayOffset);
            } else {
                zone1.setOffset(-hoverYearOffset, -hoverMonthOffset, -hoverDayOffset);
                zone2.setOffset(hoverYearOffset, hoverMonthOffset, hoverDayOffset);
            }
            // Old zones are dropped first, so repeated size changes do not stack duplicate strips.
            hoverHelper.clearZones();
            hoverHelper.addZone(zone1);
            hoverHelper.addZone(zone2);
        }
    }

    /**
     * Returns false here. As a public non-final method, a subclass can override it to stop zone
     * setup.
     */
    public boolean isHoverBlocked() {
        return false;
    }

    /**
     * Only stored. setupEdgeHover reads it at the next onSizeChanged.
     */
    public void setHoverYearOffset(int hoverYearOffset) {
        this.hoverYearOffset = hoverYearOffset;
    }

    public void setHoverMonthOffset(int hoverMonthOffset) {
        this.hoverMonthOffset = hoverMonthOffset;
    }

    public void setHoverDayOffset(int hoverDayOffset) {
        this.hoverDayOffset = hoverDayOffset;
    }

    public void clearHover() {
        if (hoverHelper != null) {
            hoverHelper.reset();
        }
    }
}
