/*
 * Opens the alert list screen from a service intent. After the calendar permission check passes,
 * it hands the intent's alert_type extra to AlertIntentFactory and starts the activity that comes
 * back.
 */
package com.android.calendar.alerts.service;

import android.app.IntentService;
import android.content.Intent;

import qs.Logger;
import com.android.calendar.alerts.helper.AlertIntentFactory;
import com.android.calendar.common.permission.model.group.CalendarPermissionGroup;
import com.android.calendar.common.permission.activity.LaunchPermissionActivity;

public class LaunchAlertListIntentService extends IntentService {
    private static final String TAG = Logger.createTag("LaunchAlertListIntentService");

    public LaunchAlertListIntentService() {
        super("LaunchAlertListIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is only logged; no screen is opened.
        if (intent == null) {
            Logger.warn("SPlannerAlarm", TAG + "Intent is null");
        } else if (!LaunchPermissionActivity.requestIfNeeded(getApplicationContext(), CalendarPermissionGroup.CALENDAR, 1)) {
            Intent intentAlertList = AlertIntentFactory.createAlertListIntent(getBaseContext(), intent.getStringExtra("alert_type"));
            startActivity(intentAlertList);
        }
    }
}
