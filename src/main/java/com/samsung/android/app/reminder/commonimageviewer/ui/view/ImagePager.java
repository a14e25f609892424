/*
 * Provides a ViewPager that keeps its own currentPosition and checks whether the adapter's item at
 * that position allows swiping before it handles any touch. A vertical scroll-wheel event moves
 * one page back or forward. setCurrentItem ignores positions outside the adapter's range, so
 * scrolling past either end does nothing. setZoomImagePosition resets the zoom on the current item
 * before it moves the tracked position.
 */
package com.samsung.android.app.reminder.commonimageviewer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import resources.Strings;

import adapter.ImageAdapter;

import util.WeatherFallbackSource;

public class ImagePager extends ViewPager {
    /**
     * Tracked separately from ViewPager's own index. It is updated only by setCurrentItem and
     * setZoomImagePosition, and it selects the item whose swipe flag gates touches.
     */
    public int currentPosition = 0;

    public ImagePager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
            float axisValue = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // If the axis value is exactly 0, i stays -1, setCurrentItem rejects it, and the event
            // is still consumed. Scrolling up on item 0 also gives -1 and is rejected.
            int i = -1;
            if (axisValue > 0.0f) {
                getContext();
                WeatherFallbackSource.logEvent(Strings.screen_view_image, Strings.event_view_image_left_right_swipe);
                i = getCurrentItem() - 1;
            } else if (axisValue < 0.0f) {
                getContext();
                WeatherFallbackSource.logEvent(Strings.screen_view_image, Strings.event_view_image_left_right_swipe);
                i = getCurrentItem() + 1;
            }
            setCurrentItem(i);
            return true;
        }
        return super.onGenericMotionEvent(motionEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When the current item disables swiping, the pager neither intercepts nor consumes
        // touches, so they stay with the child views.
        if (!((ImageAdapter) getAdapter()).getItem(this.currentPosition).getSwipeEnabled()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!((ImageAdapter) getAdapter()).getItem(this.currentPosition).getSwipeEnabled()) {
            return false;
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setCurrentItem(int i) {
        // For example, with 3 pages only 0 to 2 are accepted; any other index leaves both the page
        // and currentPosition unchanged.
        if (i >= 0 && i < getAdapter().getCount()) {
            super.setCurrentItem(i);
            this.currentPosition = i;
        }
    }

    public void setZoomImagePosition(int i) {
        // The previous item's zoom is reset before the position moves to i. This method does not
        // change the displayed page.
        if (((ImageAdapter) getAdapter()).getItem(this.currentPosition) != null) {
            ((ImageAdapter) getAdapter()).getItem(this.currentPosition).resetZoom();
        }
        this.currentPosition = i;
    }
}
