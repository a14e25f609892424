package com.android.calendar.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard of the old screens. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Hides the keyboard of the view that has the focus in the activity's window. */
    public static void hideKeyboard(Activity activity) {
        hideKeyboardFrom(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboardFrom(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Gives the view the focus and opens the keyboard on it. */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (view != null && imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /** Whether the keyboard is open for the activity's focused text field. */
    public static boolean isKeyboardShown(Activity activity) {
        InputMethodManager imm = getInputMethodManager(activity);
        View focus = activity.getCurrentFocus();
        return imm != null && focus != null && imm.isActive(focus) && imm.isAcceptingText();
    }
}
