package com.android.calendar.base.util;

import android.view.View;

/** Sets a view's click listener, when the view is there. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
