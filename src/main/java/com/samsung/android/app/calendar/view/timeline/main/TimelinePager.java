/*
 * Shows timeline pages in a pager and runs drag-and-drop on top of its swipe handling. Each child
 * is a TimelineLayout tagged with its page index as a numeric string; getLayoutAt,
 * getCurrentLayout and syncSiblings parse these tags to find pages. initDragDrop must run before
 * touches arrive and before setAdapter: it registers four listeners on the DragDropManager and
 * creates the listener the adapter receives. While the manager's state is 2, dispatchTouchEvent
 * routes moves, lifts, cancels and second-finger events to the manager and to the current page.
 * onInterceptTouchEvent keeps touches with the page during drags, scaling, flinging, edge
 * scrolling and date scrolling. syncSiblings copies the scroll position of a source page to its
 * neighbours and moves their dates by numDays.
 */
package com.samsung.android.app.calendar.view.timeline.main;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import bm.DragEventListener;
import bm.DragSubPane;

import cm.EdgeScroller;
import cm.TimelineState;

import com.bumptech.glide.RtlUtils;

import dp.TouchPoint;

import ej.PaneConsumer;

import em.FlingAction;
import em.LayoutTouchAction;
import em.PageChangeListener;
import em.PaneRectListener;
import em.TimelineLayout;
import em.TimelinePagerAdapter;
import em.ViewPagerInitAction;

import io.reactivex.rxjava3.schedulers.Schedulers;

import fm.DragConfig;
import fm.DragEndEvent;

import androidx.viewpager.widget.PagerAdapter;

import im.PointerHelper;
import im.ScrollMode;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import l50.Observable;

import mp.DragDropManager;
import mp.DragPane;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import pz.StringUtils;
import pz.ViewBinder;

import qs.Logger;

import uz.InfinitePager;

import org.greenrobot.eventbus.EventBus;

import xz.ZonedTime;

import zi.DeviceUtils;

public class TimelinePager extends InfinitePager {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "TimelinePager";
    /**
     * Created in initDragDrop and handed to the adapter in setAdapter, so it stays null until
     * initDragDrop has run.
     */
    public PageChangeListener adapterListener;
    /**
     * The one target that all four drag-event listeners added in initDragDrop share.
     */
    public final PageChangeListener dragListener = new PageChangeListener(this);
    public DragConfig dragConfig;
    public DragDropManager dragDropManager;
    /**
     * A copy of a second-finger down during a drag, rewritten as a one-pointer down at that
     * finger's position. It is recycled when replaced or when the second finger lifts.
     */
    public MotionEvent pointerDownEvent;
    /**
     * Cached in initDragDrop; syncSiblings uses it to decide which neighbouring tag is the earlier
     * page.
     */
    public boolean rtl;
    public TimelineLayout sourceLayoutForSibling;
    /**
     * Obtained lazily in dispatchTouchEvent, then recycled and set to null after a second-finger
     * lift during a drag.
     */
    public VelocityTracker velocityTracker;
    public boolean willNotAllowFastSwipe = false;
    public boolean isHoverSwipe = false;
    public PaneRectListener paneRectListener;
    /**
     * When true, canSwipe reports false. Combined with willNotAllowFastSwipe it also stops the
     * pager from intercepting touches.
     */
    public boolean swipeState;
    /**
     * Only a nonzero value makes onSizeChanged recompute the bounds, children and scroll.
     */
    public int sizeState = 0;

    public TimelinePager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewBinder.bind(this);
    }

    @Override
    public final boolean canSwipe() {
        return !this.swipeState;
    }

    @Override
    public final void moveNext() {
        // In RTL the next page has the lower index, so the step becomes -1. The hover flag is set
        // before the scroll starts.
        int currentIndex = getCurrentItem() + (RtlUtils.isRtl() ? -1 : 1);
        setIsHoverSwipe(true);
        setCurrentItem(currentIndex);
    }

    @Override
    public final void movePrevious() {
        int currentIndex = getCurrentItem() + (RtlUtils.isRtl() ? 1 : -1);
        setIsHoverSwipe(true);
        setCurrentItem(currentIndex);
    }

    /**
     * Aligns one neighbour with the source page. It stops flings, resets the horizontal start to 0
     * and copies the vertical scroll i. It then selects the source's selected time moved by the
     * neighbour's numDays; z true means the neighbour is the earlier page.
     */
    public final void syncSiblingLayout(TimelineLayout timelineLayout, int i, boolean z) {
        timelineLayout.getTimelineView().stopFling();
        timelineLayout.getAllDayView().scrollView.stopFling();
        timelineLayout.getAllDayView().setViewStartX(0);
        timelineLayout.getTimelineView().setViewStartX(0);
        timelineLayout.getTimelineView().setViewScrollY(i);
        ZonedTime copy = ((ZonedTime) getSourceLayoutForSibling().getAllDayView().getSelectedTime()).copy();
        if (z) {
            // Pages are numDays days apart: with numDays 3, the previous page starts 3 days earlier.
            copy.calendar.add(java.util.Calendar.DAY_OF_MONTH, -timelineLayout.getNumDays());
        } else {
            copy.calendar.add(java.util.Calendar.DAY_OF_MONTH, timelineLayout.getNumDays());
        }
        timelineLayout.setSelected(copy);
        // The timeline is refreshed after the new date is selected, then both views are redrawn.
        timelineLayout.getTimelineView().refresh();
        timelineLayout.getTimelineView().invalidate();
        timelineLayout.getAllDayView().invalidate();
    }

    /**
     * Example: source tag "5" in LTR makes tag 4 the earlier neighbour and tag 6 the later one,
     * and RTL swaps them. Both neighbours get the source's viewStartY, and a neighbour with no
     * child for its tag is skipped.
     */
    public final void syncSiblings() {
        TimelineLayout sourceLayoutForSibling2 = getSourceLayoutForSibling();
        if (sourceLayoutForSibling2 != null) {
            // Tags must be numeric strings; any other tag makes Integer.parseInt throw
            // NumberFormatException.
            int parseInt = Integer.parseInt((String) sourceLayoutForSibling2.getTag());
            TimelineLayout layoutAt = (TimelineLayout) findViewWithTag(String.valueOf(this.rtl ? parseInt + 1 : parseInt - 1));
            TimelineLayout layoutAt2 = (TimelineLayout) findViewWithTag(String.valueOf(this.rtl ? parseInt - 1 : parseInt + 1));
            int viewStartY = sourceLayoutForSibling2.getTimelineView().getViewStartY();
            if (layoutAt != null) {
                syncSiblingLayout(layoutAt, viewStartY, true);
            }
            if (layoutAt2 != null) {
                syncSiblingLayout(layoutAt2, viewStartY, false);
            }
        }
    }

    /**
     * Linear search of the children by parsed tag; returns null when no child has index i.
     */
    public final TimelineLayout getLayoutAt(int i) {
        for (int i2 = 0; i2 < getChildCount(); i2++) {
            TimelineLayout timelineLayout = (TimelineLayout) getChildAt(i2);
            if (i == Integer.parseInt((String) timelineLayout.getTag())) {
                return timelineLayout;
            }
        }
        return null;
    }

    public void setSetPaneRectListener(PaneRectListener paneRectListener2) {
        this.paneRectListener = paneRectListener2;
    }

    /**
     * Must run before touches reach onInterceptTouchEvent, which reads dragDropManager.state with
     * no null check, and before setAdapter.
     */
    public final void initDragDrop(DragConfig dragConfig2, DragDropManager dragDropManager2) {
        this.dragDropManager = dragDropManager2;
        this.rtl = RtlUtils.isRtl();
        this.adapterListener = new PageChangeListener(this);
        this.dragConfig = dragConfig2;
        // Kinds 1 to 4 are all added with the same dragListener, so every drag event kind reaches
        // one shared handler.
        this.dragDropManager.addListener(new DragEventListener(1, this.dragListener));
        this.dragDropManager.addListener(new DragEventListener(2, this.dragListener));
        this.dragDropManager.addListener(new DragEventListener(3, this.dragListener));
        this.dragDropManager.addListener(new DragEventListener(4, this.dragListener));
        addOnPageChangeListener(new ViewPagerInitAction(this, 0));
    }

    /**
     * True while the current page's timeline is flinging or its edge scroller is running, and
     * false when there is no current page.
     */
    public final boolean isEdgeScrolling() {
        TimelineLayout currentLayout = getCurrentLayout();
        if (currentLayout == null) {
            return false;
        }
        if (currentLayout.getTimelineView().timelineState.flinging) {
            return true;
        }
        TimelineState timelineState = currentLayout.getTimelineView().timelineState;
        EdgeScroller edgeScroller = timelineState.edgeScroller;
        return edgeScroller != null && edgeScroller.isRunning();
    }

    /**
     * Sees each event before the children do. The raw MotionEvent actions are 1 up, 2 move, 3
     * cancel, and 261 and 262 pointer down and up for pointer index 1. A manager state of 2 is
     * handled as an active drag here.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Each event is added, so the velocity read at a second-finger lift covers the movement
        // since the tracker was obtained.
        this.velocityTracker.addMovement(motionEvent);
        int action = motionEvent.getAction();
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    // Only with exactly two pointers and after initDragDrop. During a drag, the
                    // second finger's down and up become a gesture of their own on the current
                    // page.
                    if ((action == 261 || action == 262) && motionEvent.getPointerCount() == 2 && this.dragDropManager != null) {
                        if (motionEvent.getAction() == 261) {
                            if (this.dragDropManager.state == 2) {
                                // Any earlier saved event is recycled before being replaced, so at
                                // most one obtained copy is held.
                                MotionEvent motionEvent2 = this.pointerDownEvent;
                                if (motionEvent2 != null) {
                                    motionEvent2.recycle();
                                }
                                this.pointerDownEvent = MotionEvent.obtain(motionEvent);
                                // Turned into a plain down at the second finger's position, so the
                                // current page sees the second finger as the start of its own
                                // gesture.
                                this.pointerDownEvent.setAction(0);
                                this.pointerDownEvent.setLocation(motionEvent.getX(1), motionEvent.getY(1));
                                Optional.ofNullable(getCurrentLayout()).ifPresent(new PaneConsumer(this, 22));
                            }
                        } else if (this.dragDropManager.state == 2) {
                            // Second finger lifted during a drag: an up event is built at that
                            // finger's position.
                            MotionEvent obtain = MotionEvent.obtain(motionEvent);
                            obtain.setAction(1);
                            obtain.setLocation(motionEvent.getX(1), motionEvent.getY(1));
                            // A unit of 1000 gives pixels per second. Example: if the minimum
                            // fling velocity were 50, an x velocity of -800 would fling the
                            // current page and 30 would not. A saved down event is also required.
                            this.velocityTracker.computeCurrentVelocity(1000);
                            float xVelocity = this.velocityTracker.getXVelocity(motionEvent.getPointerId(1));
                            if (Math.abs(xVelocity) > ((float) ViewConfiguration.getMinimumFlingVelocity()) && this.pointerDownEvent != null) {
                                Optional.ofNullable(getCurrentLayout()).ifPresent(new FlingAction(this, obtain, xVelocity));
                            }
                            // Both obtained copies and the tracker are released here; the next
                            // event obtains a new tracker.
                            obtain.recycle();
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                            MotionEvent motionEvent3 = this.pointerDownEvent;
                            if (motionEvent3 != null) {
                                motionEvent3.recycle();
                                this.pointerDownEvent = null;
                            }
                        }
                    }
                } else {
                    DragDropManager dragDropManager4 = this.dragDropManager;
                    // A cancel during a drag aborts it through cancel() and is then passed on to
                    // the pager as usual.
                    if (dragDropManager4 != null && dragDropManager4.state == 2) {
                        Logger.d(TAG, "DragDropManager is cancelled");
                        this.dragDropManager.cancel();
                    }
                }
            } else {
                DragDropManager dragDropManager3 = this.dragDropManager;
                if (dragDropManager3 != null && dragDropManager3.state == 2) {
                    // With two fingers down, the second finger's movement is also forwarded to the
                    // current page as a move.
                    if (motionEvent.getPointerCount() == 2) {
                        MotionEvent obtain3 = MotionEvent.obtain(motionEvent);
                        obtain3.setLocation(motionEvent.getX(1), motionEvent.getY(1));
                        Optional.ofNullable(getCurrentLayout()).ifPresent(new LayoutTouchAction(obtain3, 0));
                        obtain3.recycle();
                    }
                    DragDropManager manager = this.dragDropManager;
                    // A move during a drag is handled completely here and consumed, so super never
                    // receives it.
                    TouchPoint touchPoint = PointerHelper.getTouchPoint(this, motionEvent);
                    int pointerCount = motionEvent.getPointerCount();
                    if (manager.dragPane != null) {
                        // Switch the current sub pane to the one under the touch point
                        for (DragSubPane subPane : (Collection<DragSubPane>) manager.subPanes.values()) {
                            // The first sub pane whose bounds contain the point wins. If that pane
                            // is already current, nothing changes; if no pane contains the point,
                            // currentSubPane keeps its old value.
                            if (!subPane.bounds.contains(touchPoint.x, touchPoint.y)) {
                                continue;
                            }
                            DragSubPane currentSubPane = manager.currentSubPane;
                            if (currentSubPane != subPane) {
                                // Leaving the old sub pane resets the drop type to 0, unless that
                                // sub pane is disabled.
                                if (currentSubPane != null) {
                                    DragPane dragPane = manager.dragPane;
                                    Logger.i("AbstractDragSubPane", "onMoveOut");
                                    if (!currentSubPane.disabled && dragPane != null) {
                                        dragPane.setDropType(0);
                                    }
                                }
                                DragPane dragPane = manager.dragPane;
                                Logger.i("AbstractDragSubPane", "onMoveIn");
                                // A disabled sub pane still becomes current but sets neither a
                                // drop type nor a sub pane on the drag pane.
                                if (!subPane.disabled && dragPane != null) {
                                    dragPane.setDropType(subPane.dropType);
                                    dragPane.setSubPane(subPane);
                                }
                                manager.currentSubPane = subPane;
                            }
                            break;
                        }
                        ((TimelineDragSuperPaneView) manager.superPaneView).updatePanes(touchPoint);
                        // The panes follow every move, but the drag point itself is updated only
                        // while a single finger is down.
                        if (pointerCount <= 1) {
                            manager.updateDragPoint(touchPoint);
                        }
                    }
                    invalidate();
                    return true;
                }
            }
        } else {
            DragDropManager dragDropManager2 = this.dragDropManager;
            if (dragDropManager2 != null && dragDropManager2.state == 2) {
                if (motionEvent.getPointerCount() == 2) {
                    MotionEvent obtain2 = MotionEvent.obtain(motionEvent);
                    obtain2.setLocation(motionEvent.getX(1), motionEvent.getY(1));
                    Optional.ofNullable(getCurrentLayout()).ifPresent(new LayoutTouchAction(obtain2, 1));
                    obtain2.recycle();
                }
                // Drop y is clamped to [minY, maxY]. Example: with minY 100 and maxY 900, a touch
                // at 950 is released at 900 and one at 40 at 100.
                TouchPoint touchPoint = PointerHelper.getTouchPoint(this, motionEvent);
                int i2 = touchPoint.y;
                DragConfig dragConfig2 = this.dragConfig;
                if (i2 < dragConfig2.minY) {
                    touchPoint.y = dragConfig2.minY;
                } else if (i2 > dragConfig2.maxY) {
                    touchPoint.y = dragConfig2.maxY;
                }
                Logger.d(TAG, "DragDropManager is released");
                this.dragDropManager.release(touchPoint);
                invalidate();
                // After the release, a DragEndEvent is posted on the default EventBus, and the up
                // event is consumed.
                EventBus.getDefault().post(new DragEndEvent(null, 0, 0, true));
                return true;
            }
        }
        // Events the drag handling did not consume, including every event when no drag is active,
        // take the normal pager path.
        return super.dispatchTouchEvent(motionEvent);
    }

    public TimelineLayout getCurrentLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            TimelineLayout timelineLayout = (TimelineLayout) getChildAt(i);
            // Matches the child whose parsed tag equals getCurrentItem(), and returns null when
            // none does.
            if (Integer.parseInt((String) timelineLayout.getTag()) == getCurrentItem()) {
                return timelineLayout;
            }
        }
        return null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        TimelineLayout currentLayout = getCurrentLayout();
        if (currentLayout == null || DeviceUtils.isDisabled()) {
            return false;
        }
        try {
            DragConfig dragConfig2 = currentLayout.getTimelineView().dragOperator.dragConfig;
            // Declines while the current page's drag config has currentX beyond targetX.
            if (dragConfig2.currentX > dragConfig2.targetX) {
                return false;
            }
            ScaleGestureDetector scaleDetector = (ScaleGestureDetector) currentLayout.gestureHolder.scaleDetector;
            if ((scaleDetector != null && scaleDetector.isInProgress()) || isEdgeScrolling() || (this.willNotAllowFastSwipe && this.swipeState)) {
                return false;
            }
            // States 2, 3 and 4 keep the touch with the page; this relies on initDragDrop having
            // set dragDropManager.
            int i = this.dragDropManager.state;
            if (i == 2 || i == 3 || i == 4) {
                return false;
            }
            TimelineLayout currentLayout2 = getCurrentLayout();
            if (currentLayout2 != null && currentLayout2.getAllDayView().scrollMode == ScrollMode.DATE_SCROLL) {
                return false;
            }
            if (super.onInterceptTouchEvent(motionEvent)) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "ViewPager failure : " + e);
            return false;
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Keeps the page shown before the restore: super may jump to the saved item, and
        // setCurrentItem then smooth-scrolls back.
        int currentItem = getCurrentItem();
        super.onRestoreInstanceState(parcelable);
        setCurrentItem(currentItem);
    }

    public TimelineLayout getSourceLayoutForSibling() {
        TimelineLayout timelineLayout = this.sourceLayoutForSibling;
        // Falls back to the adapter's default layout when none is set; the adapter must be a
        // TimelinePagerAdapter.
        return timelineLayout != null ? timelineLayout : ((TimelinePagerAdapter) getAdapter()).getDefaultLayout();
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        if (this.sizeState != 0) {
            try {
                updateBounds();
                updateChildren();
                updateScroll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // After each size change, a 1000 ms timer on the computation scheduler notifies a new
        // PageChangeListener on the main thread.
        Observable.timer(1000L, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PageChangeListener(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // An IllegalArgumentException from the pager's touch handling is swallowed and the
            // event is reported as unhandled.
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int i) {
        // The duration depends on how many pages the scroll crosses. Example: going from item 10
        // to item 13 passes 3 to getDuration.
        int abs = Math.abs(getCurrentItem() - i);
        smoothScrollTo(i, StringUtils.getDuration(getContext(), abs));
    }

    public void setSourceLayoutForSibling(TimelineLayout timelineLayout) {
        this.sourceLayoutForSibling = timelineLayout;
    }

    public void setIsHoverSwipe(boolean z) {
        this.isHoverSwipe = z;
    }

    public boolean getIsHoverSwiped() {
        return this.isHoverSwipe;
    }

    public void setWillNotAllowFastSwipe(boolean z) {
        this.willNotAllowFastSwipe = z;
    }

    public void setSwipeState(boolean z) {
        this.swipeState = z;
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        // adapterListener is set on the adapter before super.setAdapter; it is null if
        // initDragDrop has not run yet.
        if (pagerAdapter != null) {
            ((TimelinePagerAdapter) pagerAdapter).setPageChangeListener(this.adapterListener);
        }
        super.setAdapter(pagerAdapter);
    }
}
