package com.samsung.android.sdk.pen.setting.handwriting;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar Up (navigation) clicks of the settings sub-screens; the number names the screen
 * (8 about, 10 alternate calendar, 11 labs, 13 default calendar): each closes its screen like Back.
 */
public final class ViewClickHandler implements View.OnClickListener {
    private final Activity activity;
    private final int type;

    public ViewClickHandler(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 8:
            case 10:
            case 11:
            case 13:
                activity.onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
