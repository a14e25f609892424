/*
 * Intercepts every touch event, so child views never receive touches and the whole gesture is
 * passed to this layout's own touch handling instead.
 */
package com.samsung.android.app.calendar.view.month.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MonthLayout extends LinearLayout {
    public MonthLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
