package com.android.calendar.alerts.policy;

import android.content.Context;

import com.android.calendar.alerts.helper.AlertHelper;
import qs.Logger;

/** When the old alert popup may show. */
public final class PopupPolicy {
    private PopupPolicy() {
    }

    /** The popup closes at once while the app's alerts are turned off (checked when checkAlerts is set). */
    public static boolean shouldFinish(Context context, boolean checkAlerts) {
        boolean finish = checkAlerts && !AlertHelper.getAlertState(context);
        if (finish) {
            Logger.info("SPlannerAlarm", "PopupPolicy: alerts are off, the popup closes");
        }
        return finish;
    }
}
