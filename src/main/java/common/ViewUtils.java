package common;

import android.widget.ImageButton;

/** Small view state helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Enables or disables a button; a disabled one is drawn faded. */
    public static void setButtonEnabled(ImageButton button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }
}
