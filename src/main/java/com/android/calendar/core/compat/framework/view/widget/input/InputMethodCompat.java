package com.android.calendar.core.compat.framework.view.widget.input;

import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/** The maker's keyboard calls on a stock input method manager. */
public final class InputMethodCompat {
    private InputMethodCompat() {
    }

    /** Whether a text field has the keyboard. */
    public static boolean isInputMethodShown(InputMethodManager imm) {
        return imm != null && imm.isAcceptingText();
    }

    /** Hides the keyboard; the maker's extra flags have no stock meaning, so they are not passed. */
    public static boolean hideSoftInput(InputMethodManager imm, IBinder windowToken, int semFlags) {
        return imm != null && imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
