package com.samsung.android.app.calendar.commonlocationpicker;

import android.view.View;

import infinitepager.InfinitePager;

/**
 * Work posted for a view with a number: 11 lays the main frame out again for its new width
 * (value), 27 puts a pager back on page value after its pages were rebuilt.
 */
public final class DelayedAction implements Runnable {
    private final View view;
    private final int value;
    private final int kind;

    public DelayedAction(View view, int value, int kind) {
        this.view = view;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                if (view.getWidth() == value) {
                    view.forceLayout();
                    view.requestLayout();
                }
                break;
            case 27:
                ((InfinitePager) view).setCurrentItem(value);
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
