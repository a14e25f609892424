/*
 * Draws and animates items that are being dragged across the timeline. startDrag fills the shared
 * list with the dragged item's key, lets ItemUpdater refresh those items from the drag source and
 * starts a DragAnimator. The animator reports back through animationListener. draw paints each
 * listed item with ItemDrawer after the view's own content, so dragged items appear on top.
 * updateItems and draw do nothing until a drag has started and items is set.
 */
package com.samsung.android.app.calendar.view.timeline.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewConfiguration;

import animation.DragAnimator;

import drag.DragItem;
import drag.DragTarget;
import drag.DropAnimationCallback;

import drawer.ItemDrawer;

import java.util.ArrayList;

import source.DragSource;

import updater.ItemUpdater;

public class DragSuperPaneView extends View implements DragTarget {
    public static final int DEFAULT_STATE = 0;
    public ArrayList items;
    public DragAnimator dragAnimator;
    public DragItem dragItem;
    public DragSource dragSource;
    public boolean dragFinished = false;
    public DropAnimationCallback dropAnimationCallback;
    /**
     * A single listener is created with the view and reused by every DragAnimator that startDrag
     * creates.
     */
    public final DragAnimationListener animationListener = new DragAnimationListener(1, this);
    public int touchSlop;

    public DragSuperPaneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Uses the window touch slop, which is scaled for screen density.
        this.touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    }

    public final void startDrag(DragSource source, DragItem item) {
        // A null item is ignored: there is no haptic feedback, no state change and no animation.
        if (item != null) {
            performHapticFeedback(HapticFeedbackConstants.semGetVibrationIndex(1));
            this.dragItem = item;
            this.dragFinished = false;
            // Each drag replaces the list, so items from an earlier drag are not drawn again.
            ArrayList arrayList = new ArrayList();
            this.items = arrayList;
            arrayList.add(this.dragItem.getKey());
            this.dragSource = source;
            updateItems(source);
            DragAnimator animator = new DragAnimator(this.animationListener);
            this.dragAnimator = animator;
            // Clears the pause-at-end flag before starting, so the new animation does not stop at
            // its last frame.
            animator.pausedAtEnd = false;
            animator.start();
        }
    }

    public final void updateItems(DragSource source) {
        ArrayList arrayList = this.items;
        // Both checks are needed because the list and the dragged item are set only by startDrag.
        if (arrayList != null && this.dragItem != null) {
            arrayList.forEach(new ItemUpdater(this, source, this.dragItem.getSource(), 22));
            // Forces a redraw so that draw shows the updated items.
            invalidate();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            arrayList.forEach(new ItemDrawer(canvas, 2));
        }
    }

    @Override
    public void setDropAnimationCallback(DropAnimationCallback callback) {
        this.dropAnimationCallback = callback;
    }
}
