package ck;

import com.samsung.android.app.calendar.activity.MoreSearchFilterActivity;

/** Calendar access is granted on the filter screen: the number picks the reaction (4: read its choices again). */
public class ResultCallback implements Runnable {
    private final MoreSearchFilterActivity activity;
    private final int kind;

    public ResultCallback(MoreSearchFilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && activity.presenter != null) {
            activity.presenter.refresh();
        }
    }
}
