package androidx.preference;

import android.view.KeyEvent;
import android.view.View;

/**
 * The app's key listener for the add button kept under this short name: moving up (D-pad up or
 * Shift+Tab) from the button hands the focus to the container o.
 */
public class l0_2 implements View.OnKeyListener {
    public View o;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean up = keyCode == KeyEvent.KEYCODE_DPAD_UP
                || (keyCode == KeyEvent.KEYCODE_TAB && event.isShiftPressed());
        if (up && event.getAction() == KeyEvent.ACTION_DOWN && o != null) {
            return o.requestFocus();
        }
        return false;
    }
}
