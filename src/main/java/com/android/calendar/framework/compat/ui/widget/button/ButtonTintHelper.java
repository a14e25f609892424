package com.android.calendar.framework.compat.ui.widget.button;

import android.view.View;

/** The background of the old screens' image buttons. */
public final class ButtonTintHelper {
    private ButtonTintHelper() {
    }

    /** Gives the button the drawable as its background; 0 leaves it without one. */
    public static void applyButtonBackground(View button, int backgroundResId) {
        button.setBackgroundResource(backgroundResId);
    }
}
