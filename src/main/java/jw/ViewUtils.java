package jw;

import android.view.View;

import android.view.KeyEvent;

/** Key facts for screens. */
public class ViewUtils {
    /** The search key and Enter both start a search. */
    public static boolean isSearchKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    /** Enables the view and shows it dimmed while disabled. */
    public static void applyEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    /** Sets the visibility of each view given; absent views are skipped. */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
