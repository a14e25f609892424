/*
 * ResultReceiver handed to KeyboardUtils.hideKeyboard by an end-time tap. On any result it posts
 * onEndClicked(view, false) to the holder's main-thread handler after 300 ms, the same delay as
 * the end-date receiver. resultCode and resultData are ignored.
 */
package com.samsung.android.app.calendar.view.detail.viewholder;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

class DateTimeViewHolder$4 extends ResultReceiver {
    public final DateTimeViewHolder this$0;
    public final View val$view;

    public DateTimeViewHolder$4(DateTimeViewHolder dateTimeViewHolder, Handler handler, View view) {
        super(handler);
        this.this$0 = dateTimeViewHolder;
        this.val$view = view;
    }

    private void dispatchClick(View view) {
        this.this$0.onEndClicked(view, false);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        DateTimeViewHolder.getHandler(this.this$0).postDelayed(() -> dispatchClick(this.val$view), 300L);
    }
}
