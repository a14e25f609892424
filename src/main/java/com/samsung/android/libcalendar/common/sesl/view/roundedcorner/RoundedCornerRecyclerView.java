/*
 * Gives a RecyclerView rounded corners by drawing them with a CornerHelper after the list's
 * children. The clip bounds are copied into the helper before each corner draw. setRoundedCorners
 * passes the chosen corners on to the helper.
 */
package com.samsung.android.libcalendar.common.sesl.view.roundedcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import corner.CornerHelper;

import cornerviews.RoundedCornerView;

public class RoundedCornerRecyclerView extends RecyclerView implements RoundedCornerView {
    public CornerHelper cornerHelper;

    public RoundedCornerRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The helper is created here, so setRoundedCorners and dispatchDraw always find it set.
        if (this.cornerHelper == null) {
            this.cornerHelper = new CornerHelper(getContext(), false);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the corners are painted over the list content.
        super.dispatchDraw(canvas);
        CornerHelper helper = this.cornerHelper;
        // Copies the current clip rectangle into the helper's own rect, so the corners follow the
        // area actually being drawn.
        canvas.getClipBounds(helper.clipBounds);
        helper.drawCorners(canvas);
    }

    @Override
    public void setRoundedCorners(int corners) {
        this.cornerHelper.setCorners(corners);
    }
}
