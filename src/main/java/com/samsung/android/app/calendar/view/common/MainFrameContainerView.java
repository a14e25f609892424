/*
 * Watches the frame's width and, when a child-width check is due, posts a DelayedAction carrying
 * the new width. onSizeChanged asks for the check only when the old width was non-zero and differs
 * from the new one. The check is due on a large screen whose activity needs it, or after
 * setRequestToForceLayout(true). A change from 1080 to 1920 can post the action, while the first
 * layout from width 0 never does.
 */
package com.samsung.android.app.calendar.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.samsung.android.app.calendar.commonlocationpicker.DelayedAction;
import com.samsung.android.rubin.sdk.module.fence.a_2;

import device.DeviceTypeUtils;

import util.ActivityUtils;

import platform.DeviceUtils;

public class MainFrameContainerView extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public boolean requestToForceLayout = false;

    private boolean getNeedToCheckChildWidth() {
        try {
            boolean x = DeviceTypeUtils.isLargeScreen(getContext());
            int i = DEFAULT_STATE;
            if (x && ActivityUtils.needsChildWidthCheck((Activity) getContext())) {
                i = 1;
            }
            boolean z = true;
            if (!this.requestToForceLayout && i == 0) {
                z = false;
            }
            // A forced layout request is consumed by a single check
            this.requestToForceLayout = false;
            return z;
        } catch (Exception e) {
            a_2.logError(e, "Failed to get NeedToCheckChildWidth, ", "MainFrameContainerView");
            return false;
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        if (i3 != DEFAULT_STATE && i3 != i && getNeedToCheckChildWidth() && !DeviceUtils.isInputRestricted()) {
            new Handler().post(new DelayedAction(this, i, 11));
        }
    }

    public MainFrameContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setRequestToForceLayout(boolean z) {
        this.requestToForceLayout = z;
    }
}
