/*
 * Draws the panes being dragged over this view's own content and moves them to follow the touch
 * point. startDrag must run first: it stores the drag pane, puts that pane alone in a new pane
 * list, positions it with updatePanes and starts a DropAnimator. Until then the list and drag pane
 * are null, so draw only draws the view itself and updatePanes does nothing.
 * setDropAnimationCallback just records the callback in a field.
 */
package com.samsung.android.app.calendar.view.timeline.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewConfiguration;

import de.PaneRectUpdater;

import dp.TouchPoint;

import ej.PaneConsumer;

import j40.DropAnimator;

import java.util.ArrayList;

import mp.DragPane;
import mp.DropAnimationCallback;
import mp.DropTargetView;

import tm.AnimationUpdateListener;

public class TimelineDragSuperPaneView extends View implements DropTargetView {
    public static final int DEFAULT_VALUE = 0;
    public ArrayList paneViews;
    public DragPane dragPane;
    public TouchPoint touchPoint;
    public DropAnimator animator;
    public final int touchSlop;
    public DropAnimationCallback dropAnimationCallback;
    public boolean dropped = false;

    public final AnimationUpdateListener animationListener = new AnimationUpdateListener(this, 19);

    public TimelineDragSuperPaneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Window touch slop scaled to the screen density, read once from the context at
        // construction.
        this.touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        ArrayList arrayList = this.paneViews;
        if (arrayList != null) {
            arrayList.forEach(new PaneConsumer(canvas, 21));
        }
    }

    public final void startDrag(TouchPoint touchPoint2, DragPane dragPane2) {
        if (dragPane2 != null) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            this.dragPane = dragPane2;
            // Cleared on each new drag, so a pane from an earlier drop does not start out marked
            // as dropped.
            this.dropped = false;
            // A new list each time drops the panes of any earlier drag, so only the new drag's
            // pane is drawn.
            ArrayList arrayList = new ArrayList<>();
            this.paneViews = arrayList;
            arrayList.add(dragPane2.getPane());
            this.touchPoint = touchPoint2;
            // Places the pane at the starting touch before the first frame; updatePanes also calls
            // invalidate.
            updatePanes(touchPoint2);
            this.animator = new DropAnimator(this.animationListener);
            this.animator.enabled = false;
            this.animator.start();
        }
    }

    public final void updatePanes(TouchPoint touchPoint2) {
        ArrayList arrayList;
        // Each pane rectangle is rebuilt from the current touch and the drag's start point, then a
        // redraw is requested.
        if (!(this.dragPane == null || (arrayList = this.paneViews) == null)) {
            arrayList.forEach(new PaneRectUpdater(3, this, touchPoint2, this.dragPane.getStartPoint()));
            invalidate();
        }
    }

    @Override
    public void setDropAnimationCallback(DropAnimationCallback dropAnimationCallback2) {
        this.dropAnimationCallback = dropAnimationCallback2;
    }
}
