package pm;

import com.samsung.android.app.calendarnotification.view.AlertPopupActivity;

/**
 * The delayed dismiss of a ringing alert popup that went out of sight (5 phone, 6 tablet variant):
 * an alert still unanswered by then is dismissed and its popup closed.
 */
public final class DismissTask implements Runnable {
    private final AlertPopupActivity activity;
    private final int kind;

    public DismissTask(AlertPopupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 5 && kind != 6) {
            throw new IllegalArgumentException("kind " + kind);
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.dismissAndFinish();
        }
    }
}
