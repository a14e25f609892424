// Stands in for the maker's One UI fork of androidx NestedScrollView, which adds the
// seslSetFadingEdge* members. The stock class keeps its name, so this stand-in is a subclass in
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

    public void seslSetFadingEdgeColor(int color) {
        fadingEdgeColor = color;
        invalidate();
    }

    @Override
    public int getSolidColor() {
        return fadingEdgeColor;
    }
}
