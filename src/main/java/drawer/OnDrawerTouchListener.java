package drawer;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.calendar.R;

/**
 * Touches on the padding around a drawer-header button count for the button: 0 the drawer button,
 * 1 the settings button.
 */
public final class OnDrawerTouchListener implements View.OnTouchListener {
    private final View header;
    private final int kind;

    public OnDrawerTouchListener(View header, int kind) {
        this.header = header;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View container, MotionEvent event) {
        View button = header.findViewById(kind == 0 ? R.id.open_drawer : R.id.settings);
        if (button == null || !button.isEnabled()) {
            return false;
        }
        MotionEvent local = MotionEvent.obtain(event);
        // Any point of the container lands on the button's centre.
        local.setLocation(button.getWidth() / 2f, button.getHeight() / 2f);
        boolean handled = button.dispatchTouchEvent(local);
        local.recycle();
        return handled;
    }
}
