package listener;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * Layout callbacks of the date header; with 5, once the header has been laid out with its own
 * width, its parent lays out again around it (the listener then removes itself).
 */
public final class OnDateClickListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final int kind;

    public OnDateClickListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (kind == 5) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
        }
    }
}
