/*
 * Puts a kept value back into quick add's input line through the activity's input controller. Only
 * type 12 is accepted, and any other type throws.
 */
package callbacks;

import com.samsung.android.app.calendar.activity.QuickAddActivity;

import java.util.function.Consumer;

import inputs.ImeController;

/** 12: the kept draft comes back into quick add's input line. */
public final class QuickAddResultCallback implements Consumer<Object> {
    private final QuickAddActivity activity;
    private final int type;

    public QuickAddResultCallback(QuickAddActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Object value) {
        if (type != 12) {
            throw new IllegalArgumentException("type " + type);
        }
        ImeController controller = activity.getImeController();
        // If the controller is missing or the value is null, the line is left as it is; otherwise
        // the value's toString() becomes the text.
        if (controller != null && value != null) {
            controller.setText(value.toString());
        }
    }
}
