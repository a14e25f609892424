/*
 * Turns the outcome of a dismiss or snooze into a log line and a count for the run's listener.
 * onResult logs the error or the number of alerts changed, then hands the listener either -1 or
 * that number; mode only picks the label.
 */
package repository;

import android.util.Log;

import alert.AlertInfo;
import deps.Dependencies;

/** Ends a dismiss (mode 0), a snooze from a notification (1) or a direct snooze (2) by telling the chain's listener. */
public class ResultCallback {
    private static final String TAG = "SamsungCalendarNoti";

    private final Dependencies dependencies;
    private final AlertInfo alertInfo;
    private final int mode;

    public ResultCallback(Dependencies dependencies, AlertInfo alertInfo, int mode) {
        this.dependencies = dependencies;
        this.alertInfo = alertInfo;
        this.mode = mode;
    }

    public void onResult(Operation operation) {
        // Mode 0 reads "dismiss", 1 "snooze", and any other value, 2 included, "direct snooze".
        String what = mode == 0 ? "dismiss" : mode == 1 ? "snooze" : "direct snooze";
        if (operation.error != null) {
            Log.e(TAG, "[ResultCallback]" + what + " failed: " + operation.error);
        } else {
            Log.i(TAG, "[ResultCallback]" + what + " changed " + operation.changed + " alert(s)");
        }
        // A listener that is not a RunListener, null included, hears nothing; an error wins over
        // the count, so Operation(3, e) reports -1.
        if (dependencies.listener instanceof RunListener) {
            ((RunListener) dependencies.listener).onFinished(alertInfo, operation.error != null ? -1 : operation.changed);
        }
    }
}
