package com.samsung.android.libcalendar.platform.winset;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose subclasses say which way one page forward or back goes. */
public abstract class BaseViewPager extends ViewPager {
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public abstract void movePageForward();

    public abstract void movePageBackward();
}
