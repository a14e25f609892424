package com.samsung.android.sdk.pen.setting.handwriting;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar navigation ("up") action of a settings-style screen; the number names the screen
 * (23 search settings, 24 calendar selection): both close the screen.
 */
public class HandwritingSetup implements View.OnClickListener {
    private final Activity activity;
    private final int screen;

    public HandwritingSetup(Activity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (screen != 23 && screen != 24) {
            throw new IllegalArgumentException("HandwritingSetup " + screen);
        }
        activity.finish();
    }
}
