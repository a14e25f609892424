/*
 * Keeps a toolbar's action menu hidden: each ActionMenuView added through the one-argument or the
 * layout-params addView is set to GONE right after the superclass attaches it, so it takes no
 * space, while every other child is added unchanged.
 */
package com.samsung.android.app.calendar.view.calendarheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class NoActionMenuViewToolBar extends Toolbar {
    @Override
    public final void addView(View view) {
        super.addView(view);
        if (view instanceof ActionMenuView) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, layoutParams);
        if (view instanceof ActionMenuView) {
            view.setVisibility(View.GONE);
        }
    }

    public NoActionMenuViewToolBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
