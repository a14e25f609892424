/*
 * Tablet variant of the ringing alert popup, with the same onCreate logging and onUserLeaveHint
 * handling as the phone variant but a different stop rule. When the activity stops, it ignores the
 * suppression flag, the device type and flag 15, and dismisses when the cover is closed or
 * unknown.
 */
package com.samsung.android.app.calendarnotification.view;

import android.os.Bundle;
import android.os.Handler;

import ax.AlertBroadcaster;

import dx.FeatureFlags;
import dx.CoverState;

import debug.DebugLogger;

import com.samsung.android.rubin.sdk.module.fence.MessageLogger;
import on.AlertFullPopupFragment;

import pm.DismissTask;

import qs.Logger;

import logtext.LogTextBuilder;

import uv.DeviceModel;

public class RingtoneAlertPopupActivityForTablet extends AlertPopupActivity {
    public static final String logTag3 = Logger.createTag("RingtoneAlertPopupActivityForTablet");
    public final DismissTask dismissTask = new DismissTask(this, 6);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLogger.logAppend(new StringBuilder(), logTag3, "onCreate() executed", "SamsungCalendarNoti");
    }

    @Override
    public final void onStop() {
        super.onStop();
        FeatureFlags calendarFeatureFlags = this.featureFlags;
        // Feature flag 7 alone turns off the delayed dismissal here.
        if (calendarFeatureFlags != null && calendarFeatureFlags.isEnabled(7)) {
            return;
        }
        CoverState ledCoverState = this.ledCoverState;
        // This reverses the phone rule: a null cover state or a closed cover schedules the dismiss
        // task 1500 ms later, while an open cover leaves the popup up.
        if (ledCoverState == null || !ledCoverState.isCoverOpen()) {
            new Handler().postDelayed(this.dismissTask, 1500);
            DebugLogger.logAppend(new StringBuilder(), logTag3, "onStop() executed", "SamsungCalendarNoti");
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        AlertFullPopupFragment alertFragment = this.fragment;
        boolean z9 = alertFragment != null && (alertFragment.isSnoozed || this.fragment.isDismiss);
        String str = logTag3;
        // Any lock, dismissal, snooze or recreation flag skips the restart; otherwise the restart
        // is scheduled and then the local alarm stop action is broadcast.
        if (DeviceModel.isLocked(this) || this.buddsDismissed || this.restarting || z9 || this.continuityDismissed || this.bixbyDismissed || (alertFragment != null && alertFragment.isSnoozed)) {
            StringBuilder sbStart = LogTextBuilder.start(str, "onUserLeaveHint() skip | mIsRecreating = ");
            LogTextBuilder.appendFlags(sbStart, this.restarting, " | isActivityFinished = ", z9, " | mIsDismissedByContinuity = ");
            MessageLogger.logFlag(sbStart.append(this.continuityDismissed).append(" | mIsDismissedByBixby = ").append(this.bixbyDismissed).append(" | mIsSnoozed = "), alertFragment != null && alertFragment.isSnoozed, "SamsungCalendarNoti");
            return;
        }
        scheduleRestart();
        AlertBroadcaster.send(this, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP");
        Logger.debug("SamsungCalendarNoti", str + "onUserLeaveHint() doSnooze");
    }
}
