// Stands in for the maker's One UI material widget FloatingBottomLayout (a bottom bar that floats over
// a scrolling screen); stock material has no such class.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

/** A bottom bar that hides while the linked scroll view scrolls down and shows when it scrolls up. */
public class FloatingBottomLayout extends FrameLayout {
    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> setTranslationY(scrollY > oldScrollY ? getHeight() : 0));
    }
}
