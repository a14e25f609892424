/*
 * Draws the list as usual, then lets a RoundedCornerDrawer paint over it, so the outer corners
 * look rounded in the platform's corner style.
 */
package com.android.calendar.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.samsung.android.libcalendar.platform.util.PlatformUtils;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerDrawer;

/** An expandable list whose four outer corners are drawn rounded. */
public class RoundedCornerExpandableListView extends ExpandableListView {
    private static final int ALL_CORNERS = 15;

    private final RoundedCornerDrawer cornerDrawer;

    public RoundedCornerExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The style is read once here and kept in a final field, so a later change of the
        // platform's style does not reach this view.
        cornerDrawer = new RoundedCornerDrawer(context, PlatformUtils.getRoundedCornerStyle(context));
        cornerDrawer.setRoundedCorners(ALL_CORNERS);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so the corners cover their edges.
        super.dispatchDraw(canvas);
        cornerDrawer.draw(canvas);
    }
}
