package com.samsung.android.app.calendarnotification.view;

import android.os.Bundle;
import android.os.Handler;

import ax.AlertBroadcaster;

import dx.FeatureFlags;
import dx.LedCoverState;

import lv.DeviceTypeUtils;

import n4.DebugLogger;

import on.AlertFragment;

import pm.DismissTask;

import qs.Logger;

import t2.LogTextBuilder;

import uv.DeviceModel;

/**
 * Phone variant of the alert popup; the tablet variant differs only in when onStop schedules the
 * delayed dismiss.
 */
public class RingtoneAlertPopupActivity extends AlertPopupActivity {
    public static final String logTag2 = Logger.createTag("RingtoneAlertPopupActivity");
    public final DismissTask dismissTask = new DismissTask(this, 5);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLogger.log(new StringBuilder(), logTag2, "onCreate() executed", "SamsungCalendarNoti");
    }

    @Override
    public final void onStop() {
        super.onStop();
        FeatureFlags calendarFeatureFlags;
        LedCoverState ledCoverState;
        // Dismiss is scheduled only if not suppressed, not a tablet, neither flag 7 nor 15 is on
        // (a null featureFlags counts as neither), and the cover is open. A null cover state never
        // schedules.
        if (!this.suppressed && !DeviceTypeUtils.isTablet() && ((calendarFeatureFlags = this.featureFlags) == null || (!calendarFeatureFlags.isEnabled(7) && !this.featureFlags.isEnabled(15))) && ((ledCoverState = this.ledCoverState) == null ? false : ledCoverState.isCoverOpen())) {
            // Runs 1500 ms after the stop, on a Handler tied to the looper of the current thread.
            new Handler().postDelayed(this.dismissTask, 1500);
            DebugLogger.log(new StringBuilder(), logTag2, "onStop() executed", "SamsungCalendarNoti");
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        AlertFragment alertFragment = this.fragment;
        // A fragment already snoozed or dismissed counts as finished; a null fragment does not.
        boolean z9 = alertFragment != null && (alertFragment.isSnoozed || this.fragment.isDismiss);
        String str = logTag2;
        // Any of these means the screen is locked or the alert was already handled, so leaving
        // only logs and nothing is restarted or stopped.
        if (DeviceModel.isLocked() || this.mIsDismissedByBuds || this.mIsRecreating || z9 || this.mIsDismissedByContinuity || this.mIsDismissedByBixby || this.mIsSnoozed) {
            StringBuilder sbStart = LogTextBuilder.start(str, "onUserLeaveHint() skip | mIsRecreating = ");
            LogTextBuilder.appendFlags(sbStart, this.mIsRecreating, " | isActivityFinished = ", z9, " | mIsDismissedByContinuity = ");
            com.samsung.android.rubin.sdk.module.fence.a_2.y(sbStart.append(this.mIsDismissedByContinuity).append(" | mIsDismissedByBixby = ").append(this.mIsDismissedByBixby).append(" | mIsSnoozed = "), this.mIsSnoozed, "SamsungCalendarNoti");
            return;
        }
        // Restart is scheduled before the stop broadcast goes out.
        scheduleRestart();
        AlertBroadcaster.sendBroadcast(this, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP");
        Logger.debug("SamsungCalendarNoti", str + "onUserLeaveHint() doSnooze");
    }
}
