package fullscreenalert;

import android.content.Context;

import alertview.AlertView;

/** The strong alert: it keeps vibrating until the alarm is answered. */
public class FullScreenAlertView extends AlertView {
    private static final long[] PATTERN = {0L, 800L, 400L};

    public FullScreenAlertView(Context context) {
        super(context);
    }

    @Override
    protected long[] getPattern() {
        return PATTERN;
    }

    @Override
    protected int getRepeat() {
        return 1;
    }
}
