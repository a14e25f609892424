package preferencelisteners;

import android.view.View;

/** Kind 0: takes a click so that it goes no further (the seek bar is moved by dragging or the labels). */
public final class NoOpClickListener implements View.OnClickListener {
    private final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
