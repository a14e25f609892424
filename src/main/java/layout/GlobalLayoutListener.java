package layout;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import com.samsung.android.app.calendar.activity.FabActivity;

/**
 * Runs once a screen is laid out, then stops listening. 10 (add chooser): the screen reader's
 * focus goes to the first choice.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int type;
    private final Object target;

    public GlobalLayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        if (type != 10) {
            throw new IllegalArgumentException("type " + type);
        }
        FabActivity activity = (FabActivity) target;
        View root = activity.rootLayout;
        if (root == null) {
            return;
        }
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.fabPrimaryAction != null) {
            activity.fabPrimaryAction.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
