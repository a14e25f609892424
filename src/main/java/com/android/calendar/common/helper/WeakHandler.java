package com.android.calendar.common.helper;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread handler that keeps its owner only weakly, so a pending message does not hold a closed screen. */
public abstract class WeakHandler<T> extends Handler {
    protected final WeakReference<T> outerRef;

    public WeakHandler(T outer) {
        super(Looper.getMainLooper());
        this.outerRef = new WeakReference<>(outer);
    }
}
