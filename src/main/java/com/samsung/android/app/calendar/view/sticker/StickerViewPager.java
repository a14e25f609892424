/*
 * View pager whose swiping can be switched off. With paging disabled, move events are neither
 * intercepted nor handled, so no drag can change the page, while down, up and other events still
 * reach ViewPager.
 */
package com.samsung.android.app.calendar.view.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class StickerViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public StickerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        // If ViewPager would intercept, the event also goes through its own touch handling, yet
        // false is returned so the children still receive it.
        if (super.onInterceptTouchEvent(ev)) {
            super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
