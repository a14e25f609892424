package reminder;

import android.content.Context;
import android.widget.NumberPicker;

/** A number picker of the custom reminder; leaving edit mode ends typing and keeps the shown value. */
public class ReminderValuePicker extends NumberPicker {
    public ReminderValuePicker(Context context) {
        super(context);
    }

    public void setEditTextMode(boolean editing) {
        setDescendantFocusability(editing ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
        if (!editing) {
            clearFocus();
        }
    }
}
