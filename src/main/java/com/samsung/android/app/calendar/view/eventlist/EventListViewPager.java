/*
 * Runs the event list's endless pager. Pages are children tagged with their Integer item index and
 * found by findPageView; Julian days map to items by subtracting 2415751, or by subtracting the
 * day from JulianDayRange.last in right-to-left layout. Settings such as go-to-top, scroll
 * blocking and the selected day are pushed to every child page. After setDragDropManager registers
 * this pager with the manager as callback 0, each size change adds left and right edge areas that
 * switch pages during a drag. While an event drag is active, dispatchTouchEvent also feeds moves,
 * drops and cancels to the manager.
 */
package com.samsung.android.app.calendar.view.eventlist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.samsung.android.calendar.R;

import pagerinit.ViewPagerInitAction;

import eventdrop.ConsumerWrapper;
import eventdrop.EventDropListener;
import eventdrop.PagerCallback;
import eventdrop.PagerHolder;

import java.util.ArrayList;
import java.util.Optional;

import dragdrop.DragDropManager;
import dragdrop.DragType;

import draglistener.DragListener;

import julian.JulianDayRange;

import pagecommand.PageCommand;

import viewutil.StringUtils;

import pagerobserver.PagerScrolledObserver;

import gesture.GestureState;

import infinitepager.InfinitePager;

import eventpage.EdgeDragListener;
import eventpage.EventListPageView;

import platform.DeviceUtils;

import z.PreferenceHelper;

public class EventListViewPager extends InfinitePager {
    public static final int DEFAULT_STATE = 0;
    public boolean pageChanging;
    public PagerScrolledObserver pagerScrolledObserver;
    public DragDropManager dragDropManager;
    /**
     * Zero until setDragDropManager reads the page_switch_threshold dimension; it sets how far
     * each edge area reaches into the pager.
     */
    public int pageSwitchThreshold;
    public EventDropListener onEventDropListener;
    public int selectedTime = -1;
    /**
     * A nonzero value makes every size change rebuild all pages, and EventListViewImpl then
     * reports the list as unsettled.
     */
    public int layoutMode = 0;

    public EventListViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewPagerInitAction initAction = new ViewPagerInitAction(this, 5);
        this.preferences = PreferenceHelper.getInstance(context);
        addPageListener(initAction);
    }

    public final Optional<EventListPageView> findPageView(int i) {
        // Scans children in order and returns the first whose tag equals i, or empty. Every child
        // must carry an Integer tag, since a missing tag fails unboxing, and a matching child must
        // be an EventListPageView.
        EventListPageView eventListPageView;
        int i2 = 0;
        while (true) {
            if (i2 >= getChildCount()) {
                eventListPageView = null;
                break;
            } else if (((Integer) getChildAt(i2).getTag()).intValue() == i) {
                eventListPageView = (EventListPageView) getChildAt(i2);
                break;
            } else {
                i2++;
            }
        }
        return Optional.ofNullable(eventListPageView);
    }

    public final boolean isEdgeDrag(MotionEvent motionEvent) {
        GestureState gestureState = GestureState.INSTANCE;
        // With the gesture mode inactive, any y above 0 counts. When it is active, x must be above
        // 0, or below the width when mirrored, so on a 1000-pixel-wide pager a mirrored x of 1000
        // is not an edge drag.
        return (!gestureState.mode.active && motionEvent.getY() > 0.0F) || (gestureState.mode.active && ((!gestureState.mode.mirrored && motionEvent.getX() > 0.0F) || (gestureState.mode.mirrored && motionEvent.getX() < ((float) getWidth()))));
    }

    public final void scrollToJulianDay(int i, boolean z) {
        int i2;
        if (com.bumptech.glide.d_2.isRtlWithNumber()) {
            i2 = JulianDayRange.last - i;
        } else {
            i2 = i - 2415751;
        }
        // For a current item of 10 and day 2415791 in left-to-right layout, the target is 40, a
        // distance of 30; animation happens only if z is true and StringUtils allows smooth
        // scrolling over that distance.
        int abs = Math.abs(getCurrentItem() - i2);
        if (!z || !StringUtils.isSmoothScrollAllowed(getContext(), abs)) {
            z = false;
        }
        moveToItem(i2, z);
    }

    public Optional<EventListPageView> getCurrentView() {
        return findPageView(getCurrentItem());
    }

    public void setCurrentItemFromTime(int i) {
        scrollToJulianDay(i, true);
    }

    public void setGoToTopEnabled(boolean z) {
        try {
            // An exception from a child ends the loop, so earlier children keep the new value and
            // later ones do not; setScrollBlocked behaves the same way.
            for (int i = 0; i < getChildCount(); i++) {
                ((EventListPageView) getChildAt(i)).setGoToTopEnabled(z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnEventDropListener(EventDropListener eventDropListener) {
        this.onEventDropListener = eventDropListener;
    }

    public void setPagerScrolledObserver(PagerScrolledObserver pagerScrolledObserver) {
        this.pagerScrolledObserver = pagerScrolledObserver;
    }

    public void setScrollBlocked(boolean z) {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                ((EventListPageView) getChildAt(i)).setScrollBlocked(z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectedTime(int i) {
        setCurrentItemFromTime(i);
        // Unlike the setters above, this loop has no try, so any child that is not an
        // EventListPageView throws to the caller after the pager has already moved.
        for (int i2 = 0; i2 < getChildCount(); i2++) {
            ((EventListPageView) getChildAt(i2)).setJulianDay(i);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (DeviceUtils.isInputRestricted()) {
            return false;
        }
        try {
            // An IllegalArgumentException from the superclass is printed and treated as not
            // intercepting; while input is restricted the pager never intercepts.
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        if (this.layoutMode != 0) {
            try {
                clearPages();
                recreatePages();
                populatePages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.dragDropManager != null) {
            // Edge areas on both sides that switch pages while an event is dragged
            int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.month_event_list_horizontal_padding) / 2;
            if (!GestureState.INSTANCE.mode.active) {
                dimensionPixelSize = 1000;
            }
            DragDropManager dragDropManager = this.dragDropManager;
            dragDropManager.addEdgeArea(new EdgeDragListener(this, 0), new Rect(-dimensionPixelSize, 0, this.pageSwitchThreshold, i2));
            dragDropManager.addEdgeArea(new EdgeDragListener(this, 1), new Rect(getWidth() - this.pageSwitchThreshold, 0, getWidth() + 1000, i2));
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            DragDropManager dragDropManager = this.dragDropManager;
            // While an event is dragged, move, up and cancel go to the drag manager first
            if (dragDropManager != null && dragDropManager.type == DragType.EVENT_DRAG) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Edge drags use index 0 and also send PageCommand(20) to the current page
                        // of the pager held under the gesture target's index, if that holder
                        // exists; other moves use the target index.
                        if (isEdgeDrag(motionEvent)) {
                            this.dragDropManager.onDragMove(motionEvent, 0);
                            DragDropManager dragDropManager2 = this.dragDropManager;
                            int index = GestureState.INSTANCE.mode.target.index;
                            PagerHolder pagerHolder = (PagerHolder) dragDropManager2.pagerHolders.get(index);
                            if (pagerHolder != null) {
                                Optional currentView = pagerHolder.pager.getCurrentView();
                                PageCommand pageCommand = new PageCommand(20);
                                currentView.ifPresent(new ConsumerWrapper(pageCommand, 2));
                            }
                        } else {
                            this.dragDropManager.onDragMove(motionEvent, GestureState.INSTANCE.mode.target.index);
                        }
                        invalidate();
                        // Moves during an event drag are consumed here and never reach the
                        // superclass or the pages.
                        return true;
                    } else if (action == MotionEvent.ACTION_CANCEL) {
                        // Cancel notifies every cancel listener, hides the drop indicator and
                        // clears dragging, then still falls through to normal dispatch, as a drop
                        // does.
                        DragDropManager dragDropManager2 = this.dragDropManager;
                        for (DragListener dragListener : (ArrayList<DragListener>) dragDropManager2.cancelListeners) {
                            dragListener.onDragCanceled();
                        }
                        dragDropManager2.dropIndicator.hide();
                        dragDropManager2.dragging = false;
                    }
                } else {
                    if (isEdgeDrag(motionEvent)) {
                        this.dragDropManager.onDrop(motionEvent, 0);
                    } else {
                        this.dragDropManager.onDrop(motionEvent, GestureState.INSTANCE.mode.target.index);
                    }
                    invalidate();
                }
            }
            if (super.dispatchTouchEvent(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    public void setDragDropManager(DragDropManager dragDropManager) {
        // The manager must be non-null, as pagerCallbacks is read from it; EventListViewImpl
        // already skips null.
        this.pageSwitchThreshold = getContext().getResources().getDimensionPixelSize(R.dimen.page_switch_threshold);
        this.dragDropManager = dragDropManager;
        PagerCallback pagerCallback = new PagerCallback(this, 2);
        dragDropManager.pagerCallbacks.put(0, pagerCallback);
    }
}
