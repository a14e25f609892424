package com.android.calendar.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.samsung.android.libcalendar.platform.util.PlatformUtils;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerDrawer;

/**
 * A ScrollView with no edge of its own whose corners are painted by a RoundedCornerDrawer over
 * its content (as the list and layouts of platform.view.roundedcorner do).
 */
public class BorderlessRoundedCornerScrollView extends ScrollView {
    private RoundedCornerDrawer cornerDrawer;

    public BorderlessRoundedCornerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerDrawer = new RoundedCornerDrawer(getContext(), PlatformUtils.getRoundedCornerStyle(getContext()));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        cornerDrawer.draw(canvas);
    }

    public void setRoundedCorners(int corners) {
        cornerDrawer.setRoundedCorners(corners);
    }
}
