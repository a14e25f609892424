/*
 * Dims whatever lies behind a window: accept expects a Window and only works for type 13, where it
 * turns on FLAG_DIM_BEHIND and sets the dim amount to 0.2.
 */
package lambdas;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.function.Consumer;

/** 13 (quick add): the screen under the window is dimmed while quick add is open. */
public final class ActivityAction implements Consumer<Object> {
    private final Activity activity;
    private final int type;

    public ActivityAction(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Object value) {
        // Any other type fails at once, before the cast is tried.
        if (type != 13) {
            throw new IllegalArgumentException("type " + type);
        }
        Window window = (Window) value;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.2f);
    }
}
