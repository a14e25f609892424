package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Stand-in for the maker's One UI widget FloatingToolbarLayout (a bottom toolbar container that
 * floats over the content and slides away while the content scrolls down). A FrameLayout whose
 * children are the toolbar; it moves out of sight when the attached scroll view scrolls down and
 * comes back when it scrolls up.
 */
public class FloatingToolbarLayout extends FrameLayout {
    private static final String TAG = "FloatingToolbarLayout";

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, getPrefix() + " " + getVersion());
    }

    /** Prefix of this widget's log lines. */
    public String getPrefix() {
        return TAG;
    }

    /** Version of the widget library, for the log. */
    public String getVersion() {
        return "";
    }

    /** The view blurred behind the toolbar; none here. */
    public View getBlurTargetView() {
        return null;
    }

    /**
     * Follows the scroll view: scrolling down slides the toolbar out below, scrolling up brings it
     * back.
     */
    public void setNestedScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY > oldScrollY) {
                        animate().translationY(getHeight()).start();
                    } else if (scrollY < oldScrollY) {
                        animate().translationY(0).start();
                    }
                });
    }

    /** Shows (true) or hides the floating toolbar; animate: slides rather than at once (kept to one step here). */
    public void p(boolean show, boolean animate) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
