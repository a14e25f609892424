/*
 * Grid layout manager for the sticker picker that takes over arrow-key focus moves. For the four
 * directional moves it asks FocusFinder for the next focusable view inside the focused view's
 * parent. For any other direction, a null view or no parent it returns null, leaving
 * RecyclerView's default search to run.
 */
package com.android.calendar.sticker.picker;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class StickerPickerLayoutManager extends GridLayoutManager {
    public StickerPickerLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public StickerPickerLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public StickerPickerLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View fromView, int direction) {
        View nextFocusView = null;
        if (fromView != null && (direction == View.FOCUS_DOWN
                || direction == View.FOCUS_UP
                || direction == View.FOCUS_LEFT
                || direction == View.FOCUS_RIGHT)) {

            ViewParent parent = fromView.getParent();
            if (parent != null) {
                FocusFinder focusFinder = FocusFinder.getInstance();
                // The cast assumes the focused view's parent is a ViewGroup; if FocusFinder finds
                // no candidate, null again falls back to default search.
                ViewGroup viewGroup = (ViewGroup) parent;
                nextFocusView = focusFinder.findNextFocus(viewGroup, fromView, direction);
            }
        }
        return nextFocusView;
    }
}
