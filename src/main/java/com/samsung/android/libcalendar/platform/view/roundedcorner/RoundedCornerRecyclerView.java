/*
 * A RecyclerView with rounded corners painted over its items. Each constructor creates a
 * RoundedCornerDrawer from the corner style PlatformUtils reports for the context. The drawer
 * draws right after the children in dispatchDraw, and setRoundedCorners passes the corner choice
 * on.
 */
package com.samsung.android.libcalendar.platform.view.roundedcorner;

import android.content.Context;
import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.samsung.android.libcalendar.platform.util.PlatformUtils;

public class RoundedCornerRecyclerView extends RecyclerView {
    private RoundedCornerDrawer cornerDrawer;

    public RoundedCornerRecyclerView(Context context) {
        super(context);

        ensureCornerDrawer();
    }

    public RoundedCornerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ensureCornerDrawer();
    }

    public RoundedCornerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ensureCornerDrawer();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Corners go over the items. Item decorations' onDrawOver runs later in RecyclerView.draw,
        // so those decorations can still paint above the corners.
        super.dispatchDraw(canvas);

        cornerDrawer.draw(canvas);
    }

    /**
     * The drawer is made once, and repeat calls leave it and its style as they are.
     */
    public void ensureCornerDrawer() {
        if (cornerDrawer == null) {
            cornerDrawer = new RoundedCornerDrawer(getContext(), PlatformUtils.getRoundedCornerStyle(getContext()));
        }
    }

    /**
     * Relies on the drawer from the constructor and forwards the value unchanged.
     */
    public void setRoundedCorners(int corners) {
        cornerDrawer.setRoundedCorners(corners);
    }
}
