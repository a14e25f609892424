package com.android.calendar.core.compat.sem.widget.button;

import android.view.View;

/** The tint of a widget preview's header buttons. */
public final class ButtonTintHelper {
    private ButtonTintHelper() {
    }

    /** Mode 0: the button's own look, no background tint. */
    public static void setTint(View button, int mode) {
        if (mode == 0) {
            button.setBackgroundTintList(null);
        }
    }
}
