package com.samsung.android.sdk.pen.setting.handwriting;

import android.app.Activity;
import android.view.View;

/** Toolbar Up (navigation) clicks; 27 is the weather screen, which it closes like Back. */
public final class NavigationCallback implements View.OnClickListener {
    private final Activity activity;
    private final int type;

    public NavigationCallback(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 27) {
            activity.onBackPressed();
            return;
        }
        throw new IllegalArgumentException("type " + type);
    }
}
