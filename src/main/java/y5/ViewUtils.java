package y5;

import android.view.View;

/** View helpers of the watch screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the visibility only when it changes (no relayout otherwise). */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
