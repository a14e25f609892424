package accessibility;

import android.view.View;

/** How a view takes focus. */
public final class FocusUtils {
    private FocusUtils() {
    }

    /** With no flags (0) the view is focusable only as the framework decides. */
    public static void setFocusMode(View view, int flags) {
        view.setFocusable(flags == 0 ? View.FOCUSABLE_AUTO : View.FOCUSABLE);
    }

    /**
     * Lets screen readers step through the view's children as a group; the keyboard focus rect is
     * widened by the given horizontal insets.
     */
    public static void adjust(View view, int startInset, int endInset) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setScreenReaderFocusable(false);
        if (startInset != 0 || endInset != 0) {
            view.setPaddingRelative(view.getPaddingStart() + startInset, view.getPaddingTop(),
                    view.getPaddingEnd() + endInset, view.getPaddingBottom());
        }
    }

    /**
     * A button that keyboard and screen-reader users can reach; kind 0 keeps the system's focus
     * highlight.
     */
    public static void setup(View view, int kind) {
        view.setFocusable(true);
        view.setDefaultFocusHighlightEnabled(kind == 0);
    }

    /** A view that keyboard users reach; kind 0 draws the system's focus highlight on it. */
    public static void applyFocusHighlight(View view, int kind) {
        if (view != null) {
            setup(view, kind);
        }
    }
}
