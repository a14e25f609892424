/*
 * A ListView whose rows are overlaid with rounded corners. Each constructor builds a
 * RoundedCornerDrawer with the corner style PlatformUtils returns for the context. dispatchDraw
 * lets the drawer paint once the rows are drawn, and setRoundedCorners relays which corners to
 * round.
 */
package com.samsung.android.libcalendar.platform.view.roundedcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.samsung.android.libcalendar.platform.util.PlatformUtils;

public class RoundedCornerListView extends ListView {

    private RoundedCornerDrawer cornerDrawer;

    public RoundedCornerListView(Context context) {
        super(context);

        ensureCornerDrawer();
    }

    public RoundedCornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ensureCornerDrawer();
    }

    public RoundedCornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ensureCornerDrawer();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows first, corners second, so the corners stay on top of whatever rows are showing.
        super.dispatchDraw(canvas);

        cornerDrawer.draw(canvas);
    }

    /**
     * Builds the drawer only when absent, so the corner style is taken once.
     */
    public void ensureCornerDrawer() {
        if (cornerDrawer == null) {
            cornerDrawer = new RoundedCornerDrawer(getContext(), PlatformUtils.getRoundedCornerStyle(getContext()));
        }
    }

    /**
     * Uses the constructor-made drawer and passes the value through as given.
     */
    public void setRoundedCorners(int corners) {
        cornerDrawer.setRoundedCorners(corners);
    }
}
