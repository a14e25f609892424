package util;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard as the detail rows use it. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** True while the input method is showing. */
    public static boolean isKeyboardShown(Context context) {
        InputMethodManager manager = context.getSystemService(InputMethodManager.class);
        return manager != null && manager.isAcceptingText();
    }

    /** Hides the keyboard of the view's window; the receiver hears when it is hidden. */
    public static void hideKeyboard(Context context, View view, ResultReceiver receiver) {
        InputMethodManager manager = context.getSystemService(InputMethodManager.class);
        if (manager == null || !manager.hideSoftInputFromWindow(view.getWindowToken(), 0, receiver)) {
            receiver.send(InputMethodManager.RESULT_UNCHANGED_HIDDEN, null);
        }
    }
}
