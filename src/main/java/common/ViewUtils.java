package common;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

    /** A click action that the screen reader reads as a button. */
    public static void setClickAction(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setClickable(true);
    }

    /** Logs a key the screen with the given id received. */
    public static void logKeyEvent(String screenId, KeyEvent event) {
        Log.d("ViewUtils", "screen " + screenId + " key " + event.getKeyCode() + " action " + event.getAction());
    }
}
