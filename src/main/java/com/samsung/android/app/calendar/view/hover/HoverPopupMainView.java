/*
 * Frame layout that lets an optional hover detector see each hover event before its children do.
 * The children get the event only when the detector returns false or no detector is set.
 * setHoverDetector can replace the detector at any time or clear it with null.
 */
package com.samsung.android.app.calendar.view.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import hovering.HoverDetector;

public class HoverPopupMainView extends FrameLayout {
    public HoverDetector hoverDetector;
    public boolean hoverDispatched;

    public HoverPopupMainView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchHoverEvent(MotionEvent motionEvent) {
        // Set before the null check, so the flag turns true even with no detector attached;
        // nothing in this class resets it.
        this.hoverDispatched = true;
        if (this.hoverDetector == null) {
            // With no detector, hover events go straight to the children.
            return super.dispatchHoverEvent(motionEvent);
        }
        // If the detector returns true, the event is consumed and the children's dispatch is
        // skipped.
        return this.hoverDetector.onHover(motionEvent) || super.dispatchHoverEvent(motionEvent);
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setHoverDetector(HoverDetector hoverDetector) {
        this.hoverDetector = hoverDetector;
    }
}
