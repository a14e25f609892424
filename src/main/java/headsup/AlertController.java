package headsup;

import android.content.Context;
import android.content.Intent;

import pn.EventData;
import pn.TaskData;
import qs.Logger;

/** What the heads-up alert shows and the actions it sends (open, snooze, dismiss). */
public class AlertController {
    private static final String TAG = Logger.makeTag("HeadUpAlertController");

    public final Context context;
    public final HeadUpView view;
    public boolean isEvent = true;
    /** Set once the user (or a receiver) answered the alert. */
    public boolean isActionDone;
    /** Set once an action closed the alert; closing the view then sends nothing more. */
    public boolean isFinished;
    public int alertStartId = -1;
    /** 1 event alert, 2 task alert. */
    public int alertType = 1;
    public EventData eventData;
    public TaskData taskData;
    public String title = "";
    public String timeText = "";
    public String detailText = "";
    /** Built by {@link AlertDataBuilder#buildIntents}. */
    public Intent[] alertIntents = new Intent[0];

    public AlertController(Context context, HeadUpView view) {
        this.context = context;
        this.view = view;
    }

    /** Opens the alert's event or task, which dismisses its alert. */
    public void open() {
        Logger.info("SamsungCalendarNoti", TAG + "open");
        finish();
        Intent intent = intentAt(AlertDataBuilder.OPEN);
        if (intent != null && context != null) {
            context.startActivity(intent);
        }
        view.dismiss();
    }

    /**
     * Snoozes the alert for {@code minutes} (0 = the default duration) and closes the view when
     * {@code closeView} is set.
     */
    public void snooze(boolean fromDisplayChange, boolean byUser, boolean closeView, int minutes) {
        Logger.info("SamsungCalendarNoti", TAG + "snooze fromDisplayChange:" + fromDisplayChange + " byUser:" + byUser);
        finish();
        Intent intent = intentAt(AlertDataBuilder.SNOOZE);
        if (intent != null && minutes > 0) {
            intent.putExtra("snoozeTimeMins", minutes);
        }
        sendAlertIntent(intent);
        if (closeView) {
            view.dismiss();
        }
    }

    public void dismissAlert() {
        Logger.info("SamsungCalendarNoti", TAG + "dismiss");
        finish();
        sendAlertIntent(intentAt(AlertDataBuilder.DISMISS));
        view.dismiss();
    }

    public void sendAlertIntent(Intent intent) {
        if (intent == null || context == null) {
            Logger.error("SamsungCalendarNoti", TAG + "sendAlertIntent | intent or context is null");
            return;
        }
        context.sendBroadcast(intent);
    }

    private void finish() {
        isActionDone = true;
        isFinished = true;
    }

    private Intent intentAt(int index) {
        return index < alertIntents.length ? alertIntents[index] : null;
    }
}
