// Stands in for the maker's One UI fork of androidx NestedScrollView, which adds the
// seslSetFadingEdge*, scroll bar padding, side fill and nested smooth-scroll members. The stock class keeps its name, so this stand-in is a subclass in
// another package; the screens that call those members import it instead.
package com.samsung.android.sesl.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A NestedScrollView whose top and bottom fade into a given colour. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    private int fadingEdgeColor;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void seslSetFadingEdgeEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }

    /** Fading edges of the given sizes at the top and at the bottom (the stock view has one length: the larger). */
    public void seslSetFadingEdgeEnabled(boolean enabled, int topSize, int bottomSize) {
        setVerticalFadingEdgeEnabled(enabled);
        setFadingEdgeLength(Math.max(topSize, bottomSize));
    }

    public void seslSetFadingEdgeColor(int color) {
        fadingEdgeColor = color;
        invalidate();
    }

    /** The scroll bar's top and bottom insets (the stock scroll bar, drawn inside the padding, keeps them). */
    public void seslSetScrollbarVerticalPadding(int top, int bottom) {
        setScrollBarStyle(SCROLLBARS_INSIDE_INSET);
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    /** Fills the side paddings of wide windows with the given colour (the window background). */
    public void seslSetFillHorizontalPaddingEnabled(boolean enabled, int color) {
        if (enabled) {
            setBackgroundColor(color);
        }
    }

    /** Scrolls smoothly to the position, as a nested scroll that parents follow. */
    public void seslSmoothScrollToWithNestedScrolling(int x, int y) {
        smoothScrollTo(x, y);
    }

    @Override
    public int getSolidColor() {
        return fadingEdgeColor;
    }
}
