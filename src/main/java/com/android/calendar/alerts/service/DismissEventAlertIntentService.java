package com.android.calendar.alerts.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.android.calendar.alerts.model.AlertEventData;
import qs.Logger;

import java.util.List;

/** Dismisses event alerts: their rows go to state dismissed. */
public final class DismissEventAlertIntentService {
    private static final String TAG = Logger.createTag("DismissEventAlertIntentService");

    private DismissEventAlertIntentService() {
    }

    /**
     * Sets each alert's row to dismissed; an alert without a row id dismisses the rows of its
     * event and occurrence still up. Unless the alarm itself asked, an alert popup still showing
     * is closed.
     */
    public static void dismissAlerts(List<AlertEventData> alerts, Context context, boolean isFromAlarm) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_DISMISSED);
        int changed = 0;
        for (AlertEventData alert : alerts) {
            String selection;
            String[] args;
            if (alert.getAlertId() > 0) {
                selection = CalendarContract.CalendarAlerts._ID + "=?";
                args = new String[]{String.valueOf(alert.getAlertId())};
            } else {
                selection = CalendarContract.CalendarAlerts.EVENT_ID + "=? AND " + CalendarContract.CalendarAlerts.BEGIN
                        + "=? AND " + CalendarContract.CalendarAlerts.STATE + "!=?";
                args = new String[]{String.valueOf(alert.getEventId()), String.valueOf(alert.getStartMillis()),
                        String.valueOf(CalendarContract.CalendarAlerts.STATE_DISMISSED)};
            }
            changed += context.getContentResolver().update(CalendarContract.CalendarAlerts.CONTENT_URI, values, selection, args);
        }
        Logger.warn("SPlannerAlarm", TAG + "A count of dismissed alert items : " + changed);
        if (!isFromAlarm) {
            context.sendBroadcast(new Intent("com.android.calendar.FINISH_POPUP_ACTION").setPackage(context.getPackageName()));
        }
    }
}
