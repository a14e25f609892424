package jw;

import android.view.KeyEvent;

/** Key facts for screens. */
public class ViewUtils {
    /** The search key and Enter both start a search. */
    public static boolean isSearchKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
