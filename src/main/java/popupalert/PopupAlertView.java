package popupalert;

import android.content.Context;

import alertview.AlertView;

/** The medium alert: it vibrates twice when it shows. */
public class PopupAlertView extends AlertView {
    private static final long[] PATTERN = {0L, 300L, 200L, 300L};

    public PopupAlertView(Context context) {
        super(context);
    }

    @Override
    protected long[] getPattern() {
        return PATTERN;
    }

    @Override
    protected int getRepeat() {
        return -1;
    }
}
