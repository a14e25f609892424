/*
 * Guards a RecyclerView against exceptions in state restore and in the scroll-state callback. Any
 * Exception thrown by the superclass is caught, logged as a warning with this view's string form,
 * and its stack trace printed, so it does not reach the caller. Whatever the superclass had done
 * before throwing stays in effect.
 */
package com.samsung.android.app.calendar.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import qs.Logger;

public class BaseRecyclerView extends RecyclerView {
    @Override
    public final void dispatchRestoreInstanceState(SparseArray sparseArray) {
        try {
            super.dispatchRestoreInstanceState(sparseArray);
        } catch (Exception e) {
            Logger.warn("BaseRecyclerView", "Exception occurred during dispatchRestoreInstanceState : " + this);
            e.printStackTrace();
        }
    }

    @Override
    public final void onScrollStateChanged(int i) {
        try {
            super.onScrollStateChanged(i);
        } catch (Exception e) {
            Logger.warn("BaseRecyclerView", "Exception occurred during onScrollStateChanged : " + this);
            e.printStackTrace();
        }
    }

    public BaseRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
