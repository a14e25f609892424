package androidx.preference;

import android.view.KeyEvent;
import android.view.View;

/**
 * The app's key listener for the add button: moving up (D-pad up or Shift+Tab) from the button
 * hands the focus to the container.
 */
public class AddButtonKeyListener implements View.OnKeyListener {
    public View container;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean up = keyCode == KeyEvent.KEYCODE_DPAD_UP
                || (keyCode == KeyEvent.KEYCODE_TAB && event.isShiftPressed());
        if (up && event.getAction() == KeyEvent.ACTION_DOWN && container != null) {
            return container.requestFocus();
        }
        return false;
    }
}
