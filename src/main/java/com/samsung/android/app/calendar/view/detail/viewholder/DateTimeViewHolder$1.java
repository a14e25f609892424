/*
 * ResultReceiver handed to KeyboardUtils.hideKeyboard by a start-date tap. On any result it posts
 * onStartClicked(view, true) to the holder's main-thread handler after 200 ms, so the picker opens
 * once the keyboard is gone. resultCode and resultData are ignored.
 */
package com.samsung.android.app.calendar.view.detail.viewholder;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

class DateTimeViewHolder$1 extends ResultReceiver {
    public final DateTimeViewHolder this$0;
    public final View val$view;

    public DateTimeViewHolder$1(DateTimeViewHolder dateTimeViewHolder, Handler handler, View view) {
        super(handler);
        this.this$0 = dateTimeViewHolder;
        this.val$view = view;
    }

    private void dispatchClick(View view) {
        this.this$0.onStartClicked(view, true);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        DateTimeViewHolder.getHandler(this.this$0).postDelayed(() -> dispatchClick(this.val$view), 200L);
    }
}
