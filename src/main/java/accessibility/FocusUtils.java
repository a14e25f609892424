package accessibility;

import android.view.View;

/** How a view takes focus: with no flags (0) it is focusable only as the framework decides. */
public final class FocusUtils {
    private FocusUtils() {
    }

    public static void setFocusMode(View view, int flags) {
        view.setFocusable(flags == 0 ? View.FOCUSABLE_AUTO : View.FOCUSABLE);
    }
}
