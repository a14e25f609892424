package com.samsung.android.sdk.pen.setting.handwriting;

import android.app.Activity;
import android.view.View;

/** Clicks: 20, quick add's screen around its line, closes it like Back (the line kept as a draft); toolbar Up (navigation): 9 is the alert background screen, 14 the shared calendar settings, 19 the permission notice, 21 the reminder list, 22 the reminder settings screen, 25 the week number screen, 26 the voice recording screen, which it closes like Back. */
public final class BackClickHandler implements View.OnClickListener {
    private final Activity activity;
    private final int type;

    public BackClickHandler(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 20) {
            ((android.window.OnBackInvokedCallback) activity).onBackInvoked();
            return;
        }
        if (type == 9 || type == 14 || type == 19 || type == 21 || type == 22 || type == 25 || type == 26) {
            activity.onBackPressed();
            return;
        }
        throw new IllegalArgumentException("type " + type);
    }
}
