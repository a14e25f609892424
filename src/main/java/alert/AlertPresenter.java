package alert;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.samsung.android.app.calendar.alarm.swipe.SwipeAlarmFragment;
import com.samsung.android.app.calendar.data.Alarm;

import logging.AppLogger;

/**
 * Answers the swipe alarm shown by a fragment: dismiss and snooze go to the alarm popup's action
 * receiver (which tells the phone and takes the notification down) and close the screen; a key
 * press only closes the screen, leaving the alarm's notification.
 */
public class AlertPresenter implements AlertController {
    private static final String TAG = "CalendarAlarm$AlertPresenter";
    static final String ACTION_RECEIVER = "com.samsung.android.app.calendar.alarm.popup.PopupAlarmActionReceiver";
    static final String ACTION_SNOOZE = "com.samsung.android.app.calendar.alarm.popup.action.ACTION_SNOOZE";
    static final String ACTION_DISMISS = "com.samsung.android.app.calendar.alarm.popup.action.ACTION_DISMISS";

    private final Activity activity;
    private final SwipeAlarmFragment fragment;

    public AlertPresenter(Activity activity, SwipeAlarmFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        answer(ACTION_DISMISS);
    }

    @Override
    public void snooze() {
        answer(ACTION_SNOOZE);
    }

    @Override
    public void handleKeyPress() {
        AppLogger.info(TAG, "Key pressed, close the alarm screen");
        activity.finish();
    }

    private void answer(String action) {
        Alarm alarm = fragment.getAlarm();
        AppLogger.info(TAG, "Answer " + action + " for " + alarm);
        if (alarm != null) {
            activity.sendBroadcast(new Intent(action)
                    .setComponent(new ComponentName(activity.getPackageName(), ACTION_RECEIVER))
                    .putExtra("POPUP_KEY_ALARM", alarm));
        }
        activity.finish();
    }
}
