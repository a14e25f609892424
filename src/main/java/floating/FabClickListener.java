package floating;

import android.view.View;

import com.samsung.android.app.calendar.activity.FabActivity;

/**
 * Touches on the add chooser outside its buttons: 0 (the screen around them) and 1 (the dim)
 * close it the way Back does, without a choice.
 */
public final class FabClickListener implements View.OnClickListener {
    private final FabActivity activity;
    private final int type;

    public FabClickListener(FabActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type != 0 && type != 1) {
            throw new IllegalArgumentException("type " + type);
        }
        activity.runEntryAnimation();
    }
}
