package qn;

import ax.AlertRelaunchHelper;
import com.samsung.android.app.calendarnotification.view.AlertPopupActivity;
import e40.DismissNotifier;

/**
 * Delayed steps of the alert popup: 0 brings a popup closed by a key back (the alert is still
 * unanswered), 1 ends a dismissed stripe popup, 2 sets up its window, 3 marks it hidden when it has
 * not got the focus.
 */
public final class PopupRunnable implements Runnable {
    private final AlertPopupActivity activity;
    private final int kind;

    public PopupRunnable(AlertPopupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (activity.isFinishing()) {
                    AlertRelaunchHelper.relaunch(activity.getApplicationContext(), activity.getIntent());
                }
                break;
            case 1:
                DismissNotifier.notifyDismiss(activity, activity.fragment.channelId);
                activity.finish();
                break;
            case 2:
                activity.refreshWindowState();
                break;
            case 3:
                activity.suppressed = !activity.hasWindowFocus();
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
