package tasks;

import android.view.View;

/** Posted work on a view; the number picks it: 28 lays the view out again. */
public final class DelayedLayoutTask implements Runnable {
    private final View view;
    private final int kind;

    public DelayedLayoutTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            view.requestLayout();
        }
    }
}
