package uz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager over a practically endless row of pages (dates); pages keep their position as tag.
 * Subclasses may hold swipes back and move a page by keys or hover.
 */
public class InfinitePager extends ViewPager {
    /** The settings of the pager's context, for pagers that page by date. */
    public z.PreferenceStore pagerSetting;

    public InfinitePager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Whether a finger may swipe pages now. */
    public boolean canSwipe() {
        return true;
    }

    public void moveNext() {
        setCurrentItem(getCurrentItem() + 1);
    }

    public void movePrevious() {
        setCurrentItem(getCurrentItem() - 1);
    }

    /** Scrolls to the page; the duration is how long the move may take in milliseconds. */
    public void smoothScrollTo(int item, int durationMillis) {
        super.setCurrentItem(item, durationMillis > 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canSwipe() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canSwipe() && super.onTouchEvent(event);
    }

    /** Lays the pager out again after its bounds changed. */
    public void updateBounds() {
        requestLayout();
    }

    /** Lays out and redraws every page. */
    public void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
            getChildAt(i).invalidate();
        }
    }

    /** Puts the current page back in view without animation. */
    public void updateScroll() {
        super.setCurrentItem(getCurrentItem(), false);
    }
}
