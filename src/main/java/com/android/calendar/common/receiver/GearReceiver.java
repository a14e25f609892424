/*
 * Opens the calendar-selection screen when the view-calendars action arrives, and only logs any
 * other action.
 */
package com.android.calendar.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;

import com.android.calendar.selectcalendars.ExpandableSelectCalendarActivity;

public class GearReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug("Calendar$GearReceiver", "onReceive:action " + intent.getAction() + " " + intent.toString());
        if ("com.sec.android.app.view.calendars".equals(intent.getAction())) {

            Intent launchIntent = new Intent();
            // NEW_TASK is needed because a receiver's context is not an Activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setAction(Intent.ACTION_VIEW);
            launchIntent.setClass(context, ExpandableSelectCalendarActivity.class);
            launchIntent.putExtra("isFromSettings", false);
            context.startActivity(launchIntent);
        }
    }
}
