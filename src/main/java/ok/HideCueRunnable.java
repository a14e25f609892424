package ok;

import android.view.View;

import com.samsung.android.app.calendar.view.month.eventpopup.EventPopupViewPagerCueView;

/** Kind 0: hides a swipe cue once its arrows have played, unless it was cancelled meanwhile. */
public class HideCueRunnable implements Runnable {
    private final EventPopupViewPagerCueView cueView;
    private final int kind;

    public HideCueRunnable(EventPopupViewPagerCueView cueView, int kind) {
        this.cueView = cueView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !cueView.getCancelled()) {
            cueView.setVisibility(View.GONE);
        }
    }
}
