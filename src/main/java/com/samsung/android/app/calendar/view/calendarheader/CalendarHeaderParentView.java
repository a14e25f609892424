/*
 * Relays this layout's size changes to the header. When a listener is set, it must be a
 * SizeChangeDispatcher. If that dispatcher's context is an activity in multi-window mode, a
 * HeaderUpdateTask for the dispatcher's presenter is posted to the main looper, so it runs after
 * the current size-change callback returns.
 */
package com.samsung.android.app.calendar.view.calendarheader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import headerlistener.SizeChangeDispatcher;

import header.HeaderPresenter;
import header.HeaderUpdateTask;
import header.SizeChangedListener;

public class CalendarHeaderParentView extends RelativeLayout {
    public SizeChangedListener sizeChangedListener;

    public CalendarHeaderParentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        SizeChangedListener listener = this.sizeChangedListener;
        if (listener != null) {
            // Any listener that is not a SizeChangeDispatcher throws ClassCastException here, as
            // does a dispatcher context that is not an Activity.
            SizeChangeDispatcher dispatcher = (SizeChangeDispatcher) listener;
            HeaderPresenter presenter = (HeaderPresenter) dispatcher.presenter;
            // Header updates on size changes are only posted in multi-window mode
            if (((Activity) (Context) dispatcher.context).isInMultiWindowMode()) {
                new Handler(Looper.getMainLooper()).post(new HeaderUpdateTask(presenter, 1));
            }
        }
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }
}
