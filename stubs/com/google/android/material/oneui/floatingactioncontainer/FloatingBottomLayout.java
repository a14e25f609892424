// Stands in for the maker's One UI material widget FloatingBottomLayout (a bottom bar that floats over
// a scrolling screen); stock material has no such class.
package com.google.android.material.oneui.floatingactioncontainer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

/** A bottom bar that hides while the linked scroll view scrolls down and shows when it scrolls up. */
public class FloatingBottomLayout extends FrameLayout {
    /** The floating views (the bar's children) and the vertical offset each rests at. */
    public final Map<View, Float> y = new LinkedHashMap<>();

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> setTranslationY(scrollY > oldScrollY ? getHeight() : 0));
    }

    /** Takes the bar's current children as its floating views, at their present offsets. */
    public void n() {
        y.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            y.put(child, child.getTranslationY());
        }
    }

    /**
     * Shows the floating views of the activity's screen: once the window is laid out, each slides
     * up from below the bar to its resting offset.
     */
    public void f(Activity activity) {
        activity.getWindow().getDecorView().post(() -> {
            for (Map.Entry<View, Float> entry : y.entrySet()) {
                View child = entry.getKey();
                child.setTranslationY(getHeight());
                child.animate().translationY(entry.getValue()).start();
            }
        });
    }
}
