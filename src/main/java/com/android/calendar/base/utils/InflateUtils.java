package com.android.calendar.base.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Inflates a layout with no parent (views an action bar takes as its custom view). */
public final class InflateUtils {
    private InflateUtils() {
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
