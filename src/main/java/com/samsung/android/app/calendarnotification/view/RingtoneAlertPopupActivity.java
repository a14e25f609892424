/*
 * Phone variant of the ringing alert popup: it adds lifecycle logging, a delayed dismissal when
 * the activity stops, and a restart when the user leaves the screen. The state it reads (fragment,
 * suppression, dismissal and restart flags, feature flags, cover state) and scheduleRestart come
 * from AlertPopupActivity.
 */
package com.samsung.android.app.calendarnotification.view;

import android.os.Bundle;
import android.os.Handler;

import ax.AlertBroadcaster;

import dx.FeatureFlags;
import dx.CoverState;

import lv.DeviceTypeUtils;

import debug.DebugLogger;

import com.samsung.android.rubin.sdk.module.fence.MessageLogger;
import on.AlertFullPopupFragment;

import pm.DismissTask;

import qs.Logger;

import logtext.LogTextBuilder;

import uv.DeviceModel;

public class RingtoneAlertPopupActivity extends AlertPopupActivity {
    public static final String logTag2 = Logger.createTag("RingtoneAlertPopupActivity");
    /**
     * Posted from onStop through a Handler on the calling thread's looper, so it runs 1500 ms
     * after the stop.
     */
    public final DismissTask dismissTask = new DismissTask(this, 5);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLogger.logAppend(new StringBuilder(), logTag2, "onCreate() executed", "SamsungCalendarNoti");
    }

    @Override
    public final void onStop() {
        super.onStop();
        FeatureFlags calendarFeatureFlags;
        CoverState ledCoverState;
        // Dismissal is scheduled only when all of these hold: not suppressed, not a tablet,
        // feature flags absent or flags 7 and 15 both off, and a cover state present that reports
        // the cover open. A null cover state counts as not open, so a phone with flags off and no
        // cover state never schedules the dismissal.
        if (!this.suppressed && !DeviceTypeUtils.isTablet(this) && ((calendarFeatureFlags = this.featureFlags) == null || (!calendarFeatureFlags.isEnabled(7) && !this.featureFlags.isEnabled(15))) && ((ledCoverState = this.ledCoverState) == null ? false : ledCoverState.isCoverOpen())) {
            new Handler().postDelayed(this.dismissTask, 1500);
            DebugLogger.logAppend(new StringBuilder(), logTag2, "onStop() executed", "SamsungCalendarNoti");
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        AlertFullPopupFragment alertFragment = this.fragment;
        boolean z9 = alertFragment != null && (alertFragment.isSnoozed || this.fragment.isDismiss);
        String str = logTag2;
        // Leaving is ignored when the device is locked or the alert is already dismissed, snoozed
        // or being recreated, and the log line records each of those flags.
        if (DeviceModel.isLocked(this) || this.buddsDismissed || this.restarting || z9 || this.continuityDismissed || this.bixbyDismissed || (alertFragment != null && alertFragment.isSnoozed)) {
            StringBuilder sbStart = LogTextBuilder.start(str, "onUserLeaveHint() skip | mIsRecreating = ");
            LogTextBuilder.appendFlags(sbStart, this.restarting, " | isActivityFinished = ", z9, " | mIsDismissedByContinuity = ");
            MessageLogger.logFlag(sbStart.append(this.continuityDismissed).append(" | mIsDismissedByBixby = ").append(this.bixbyDismissed).append(" | mIsSnoozed = "), alertFragment != null && alertFragment.isSnoozed, "SamsungCalendarNoti");
            return;
        }
        // Otherwise the restart is scheduled first, and then the local alarm stop action is
        // broadcast.
        scheduleRestart();
        AlertBroadcaster.send(this, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP");
        Logger.debug("SamsungCalendarNoti", str + "onUserLeaveHint() doSnooze");
    }
}
