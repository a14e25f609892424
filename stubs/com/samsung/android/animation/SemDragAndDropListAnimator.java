package com.samsung.android.animation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

/*
 * Stand-in for the maker's drag-and-drop animator of a ListView (platform API, not on the class path):
 * it keeps the grab handle's looks and runs drags through SemAbsDragAndDropAnimator.dragAndDrop.
 */
public class SemDragAndDropListAnimator extends SemAbsDragAndDropAnimator {
    public final Context context;
    public final ListView listView;
    public int handleGravity;
    public int dragViewAlpha = 255;
    public Drawable handleDrawable;
    public final int[] handlePadding = new int[4];

    public SemDragAndDropListAnimator(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setDragGrabHandlePositionGravity(int gravity) {
        this.handleGravity = gravity;
    }

    public void setDragViewAlpha(int alpha) {
        this.dragViewAlpha = alpha;
    }

    public void setDragGrabHandleDrawable(Drawable drawable) {
        this.handleDrawable = drawable;
    }

    public void setDragGrabHandlePadding(int left, int top, int right, int bottom) {
        handlePadding[0] = left;
        handlePadding[1] = top;
        handlePadding[2] = right;
        handlePadding[3] = bottom;
    }
}
