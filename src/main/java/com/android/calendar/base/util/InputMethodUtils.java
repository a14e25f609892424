/*
 * Closes the soft keyboard for a view's window through the InputMethodManager system service.
 */
package com.android.calendar.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the keyboard shown for a view's window. */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = context.getSystemService(InputMethodManager.class);
        // Without a view there is no window token to pass, so the call is skipped, as it is
        // without the service.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
