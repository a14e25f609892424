package layouts;

import android.view.View;
import android.view.ViewTreeObserver;

import com.samsung.android.app.calendar.activity.QuickAddActivity;

/** 2 (quick add): once the window is first laid out, the launch is prepared (focus and keyboard on the line). */
public final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int type;
    private final QuickAddActivity activity;
    private final View root;

    public RootLayoutListener(int type, QuickAddActivity activity, View root) {
        this.type = type;
        this.activity = activity;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        if (type != 2) {
            throw new IllegalArgumentException("type " + type);
        }
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        root.post(activity.getPrepareLaunchRunnable());
        if (activity.getImeController() != null) {
            root.post(activity.getImeController().getFocusRunnable());
        }
    }
}
