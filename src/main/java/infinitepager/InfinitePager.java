/*
 * Keeps only the pages within offscreenPageLimit of currentItem as children and places each one by
 * its position tag, so scrolling the pager itself moves between pages. Every move passes through
 * commitItem, which clamps the position to the adapter's range, rebuilds the page window, and then
 * either jumps there or starts an OverScroller animation. That animation is advanced by
 * computeScroll, both from drawing and from scrollStep. Touch handling claims horizontal drags,
 * scrolls with the finger, and on release picks the neighbouring or the same page. The dragging
 * and isPageScrolling flags stop layout from snapping the scroll back mid-motion. No pages exist
 * until an adapter is set.
 */
package infinitepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A horizontal pager over a large number of positions. Only the current page and
 * offscreenPageLimit pages on each side are kept as children; every child carries its position as
 * an Integer tag. Page i lies at x = i * (width + pageMargin).
 */
public class InfinitePager extends ViewGroup {
    /**
     * A single callback type serves both the select listeners and the page listeners.
     */
    public interface PageListener {
        void onPageSelected(int position);
    }

    /** The settings of the pager's context, for pagers that page by date. */
    public z.PreferenceStore preferences;

    private InfinitePagerAdapter adapter;
    private final List<PageListener> pageListeners = new ArrayList<>();
    private final List<PageListener> pageSelectListeners = new ArrayList<>();
    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * Four times the system minimum, so only a clear flick turns a page on its own.
     */
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private int currentItem;
    /**
     * Kept at least 1 by its setter; it is the number of pages kept on each side of the current
     * one.
     */
    private int offscreenPageLimit = 1;
    /**
     * Gap between pages, added to the width to give the stride from one page to the next.
     */
    private int pageMargin;
    private float downX;
    private float downY;
    /**
     * The x position the scroll last followed; each move scrolls by the difference from it.
     */
    private float lastX;
    private boolean dragging;
    public boolean isPageScrolling;
    /** Moves a smooth scroll on at each animation frame, also while the pager is not drawn. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again after computeScroll, which clears it once the scroller has
            // finished, so the chain of posts ends by itself.
            if (isPageScrolling) {
                computeScroll();
                if (isPageScrolling) {
                    postOnAnimation(this);
                }
            }
        }
    };
    /** 0 idle, 1 dragged by a finger, 2 settling on a page. */
    public int scrollState;

    public InfinitePager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(InfinitePagerAdapter adapter) {
        // Old pages are handed back to the old adapter before the swap. currentItem is kept, so
        // the new adapter's pages are built around the same position.
        clearPages();
        this.adapter = adapter;
        populatePages();
    }

    public InfinitePagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        // A limit of 0 or less becomes 1, so at least three pages are kept where the range allows.
        offscreenPageLimit = Math.max(1, limit);
        populatePages();
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    /** Told after a page became the current one. */
    public void addPageListener(PageListener listener) {
        pageListeners.add(listener);
    }

    /** Told when a swipe or a move chose a page, before it becomes the current one. */
    public void addPageSelectListener(PageListener listener) {
        pageSelectListeners.add(listener);
    }

    public void moveToPrevious() {
        moveToItem(currentItem - 1, true);
    }

    public void moveToNext() {
        moveToItem(currentItem + 1, true);
    }

    /** Makes position the current page at once. */
    public void setCurrentItem(int position) {
        commitItem(position, 0);
    }

    /** Scrolls to position in about duration ms (0: at once). */
    public void scrollToItem(int position, int duration) {
        // The listeners are iterated over a copy, so one may add or remove listeners meanwhile.
        // Unlike moveToItem, they hear the raw position even when it equals the current one.
        for (PageListener listener : new ArrayList<>(pageSelectListeners)) {
            listener.onPageSelected(position);
        }
        commitItem(position, duration);
    }

    /** Puts the scroll position back on the current page. */
    public void resetLayout() {
        // Skipped while a drag or smooth scroll owns the position, so the page doesn't jump under
        // the finger.
        if (!isPageScrolling && !dragging) {
            scrollTo(currentItem * getPageWidth(), 0);
        }
    }

    /** Lays the kept pages out at their positions again. */
    public void updatePagePositions() {
        int pageWidth = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, position 3 with width 1000, margin 20 and no padding gives a left of
            // 3060. offsetLeftAndRight moves the child without a layout pass.
            int left = (Integer) child.getTag() * pageWidth + getPaddingLeft();
            if (child.getLeft() != left) {
                child.offsetLeftAndRight(left - child.getLeft());
            }
        }
    }

    public Optional<View> findPage(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Boxing the position compares by value, so a child whose tag is not an Integer never
            // matches.
            if (Integer.valueOf(position).equals(child.getTag())) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    /**
     * Makes position the current page, scrolling there smoothly or at once; the select listeners
     * hear of it first (they may make it current themselves).
     */
    public void moveToItem(int position, boolean smooth) {
        // For example, with 10 pages, 12 becomes 9 and -1 becomes 0. Without an adapter the
        // position passes through unclamped.
        int target = adapter == null ? position : Math.max(0, Math.min(adapter.getCount() - 1, position));
        // Select listeners are skipped when the clamped target is already current.
        if (target != currentItem) {
            for (PageListener listener : new ArrayList<>(pageSelectListeners)) {
                listener.onPageSelected(target);
            }
        }
        commitItem(target, smooth ? 250 : 0);
    }

    private void commitItem(int position, int duration) {
        // Without an adapter only the position is stored: no pages, no scroll, no listeners.
        if (adapter == null) {
            currentItem = position;
            return;
        }
        // Clamped again because setCurrentItem and scrollToItem pass raw positions. An empty
        // adapter gives max(0, min(-1, position)) = 0.
        int target = Math.max(0, Math.min(adapter.getCount() - 1, position));
        boolean changed = target != currentItem;
        currentItem = target;
        // The window is rebuilt before scrolling so that the target page already exists when it
        // comes into view.
        populatePages();
        int targetX = target * getPageWidth();
        // Animates only when a duration is given and the pager has been laid out; otherwise it
        // jumps.
        if (duration > 0 && getWidth() > 0) {
            isPageScrolling = true;
            scrollState = 2;
            // Starts from the current scroll, so after a drag the page settles from wherever the
            // finger left it.
            scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, duration);
            postInvalidateOnAnimation();
            // Removing any queued step first keeps a single chain of animation posts running.
            removeCallbacks(scrollStep);
            postOnAnimation(scrollStep);
        } else {
            // Stops any running animation so that a later computeScroll cannot move the pager away
            // from the target.
            scroller.forceFinished(true);
            scrollTo(targetX, 0);
            isPageScrolling = false;
            scrollState = 0;
        }
        // Page listeners are told right after the scroll starts, before a smooth scroll has
        // finished.
        if (changed) {
            for (PageListener listener : new ArrayList<>(pageListeners)) {
                listener.onPageSelected(target);
            }
        }
    }

    public void clearPages() {
        // Walks back to front so that removing a child leaves the lower indices valid; each view
        // is destroyed after it is detached, using its tag.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeViewAt(i);
            if (adapter != null) {
                adapter.destroyView(this, child, (Integer) child.getTag());
            }
        }
    }

    /**
     * Removes every page; they are built again by the next populatePages, run from setAdapter,
     * setOffscreenPageLimit or any item change.
     */
    public void recreatePages() {
        clearPages();
    }

    /** Adds the missing pages around the current one and drops the ones too far away. */
    public void populatePages() {
        if (adapter == null) {
            return;
        }
        // For example, currentItem 5 with limit 1 and 10 pages keeps 4 to 6, while currentItem 0
        // keeps 0 to 1.
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = (Integer) child.getTag();
            if (position < first || position > last) {
                removeViewAt(i);
                adapter.destroyView(this, child, position);
            }
        }
        for (int position = first; position <= last; position++) {
            if (!findPage(position).isPresent()) {
                View page = adapter.createView(this, position);
                // The tag is set before the page is added; new pages are appended, so child order
                // is not position order and placement goes by tag.
                page.setTag(position);
                addView(page);
            }
        }
    }

    private int getPageWidth() {
        return getWidth() + pageMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Sizes from the specs are used whatever their mode, and each page gets exactly the
        // pager's size less its padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages sit side by side at position times the stride; the view scrolls rather than
            // the pages moving.
            int left = (Integer) child.getTag() * pageWidth + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!isPageScrolling && !dragging) {
            scrollTo(currentItem * pageWidth, 0);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs. Once it ends, the flags drop
        // back to idle, and only once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (isPageScrolling) {
            isPageScrolling = false;
            scrollState = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move is claimed only when it is past the slop and more horizontal than
                // vertical; the parent is then told not to take the gesture.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    scrollState = 1;
                    // lastX is reset at the claim so the first scrollBy doesn't jump by the slop
                    // distance.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        // The tracker is obtained lazily and recycled on up or cancel, so each gesture starts
        // fresh.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops a running animation so that the finger catches the page
                // where it is.
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Touches that reach here directly need only pass the horizontal slop to start a
                // drag.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    scrollState = 1;
                }
                if (dragging) {
                    // Moving the finger left lowers x, so the difference is positive and scrolls
                    // toward the next page.
                    scrollBy((int) (lastX - ev.getX()), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is measured in pixels per second, negative for a leftward fling.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    float moved = ev.getX() - downX;
                    // For example, at width 900 a drag of -350 passes -300 and selects the next
                    // page; a short drag with a fast fling also turns.
                    int target = currentItem;
                    // A page turns when dragged over a third of the width or flung.
                    if (moved < -getWidth() / 3f || velocity < -minFlingVelocity) {
                        target = currentItem + 1;
                    } else if (moved > getWidth() / 3f || velocity > minFlingVelocity) {
                        target = currentItem - 1;
                    }
                    // moveToItem clamps the target, so a fling past the first or last page settles
                    // back on it.
                    moveToItem(target, true);
                }
                return true;
            default:
                return true;
        }
    }
}
