package callbacks;

import android.util.Log;

import alert.AlertInfo;
import repository.RunListener;

/**
 * The listener of an alert receiver's handler chain. 2: the action receiver (an action or a repost is over);
 * 3: the reminder receiver (the due alerts of a reminder are up).
 */
public class Callback implements RunListener {
    private static final String TAG = "SamsungCalendarNoti";

    private final Object receiver;
    private final int kind;

    public Callback(Object receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void onFinished(AlertInfo alertInfo, int count) {
        String name = receiver.getClass().getSimpleName();
        if (kind == 3) {
            Log.i(TAG, "[" + name + "]reminder at " + alertInfo.alarmTime + ": " + count + " alert(s) shown");
        } else {
            Log.i(TAG, "[" + name + "]" + alertInfo.action + " done: " + count + " alert(s)");
        }
    }
}
