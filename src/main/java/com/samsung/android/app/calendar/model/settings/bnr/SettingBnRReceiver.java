/*
 * Handles backup and restore broadcasts for calendar settings, from both the regular and the
 * secure-folder senders. The action picks a request code and the intent extras fill a BnrRequest.
 * A complete request runs in a BnrTask while goAsync keeps the broadcast open. An incomplete one
 * is answered at once through ActiveCpResolver with a BnrResponse built from the code and the
 * value 1.
 */
package com.samsung.android.app.calendar.model.settings.bnr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import vt.BnrResponse;

import java.util.ArrayList;
import java.util.Objects;

import qs.Logger;

import vt.BnrRequest;

import wb.BnrIntentHelper;

import ju.ActiveCpResolver;

import fu.AlertLogger;

import uq.PendingResultCallback;

import a8.BnrTask;

public class SettingBnRReceiver extends BroadcastReceiver {
    private static final String TAG = "CalendarSettingBnR";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.e(TAG, "[BackupReceiver] BackupReceiver Invalid context or intent");
            return;
        }
        String action = intent.getAction();
        String action2 = intent.getAction();
        // An action outside the four supported ones, or no action at all, is logged and dropped
        // before any extras are read.
        if (action2 == null || !(action2.equals("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING") || action2.equals("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING") || action2.equals("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS") || action2.equals("com.samsung.knox.securefolder.REQUEST_RESTORE_CALENDAR_SETTINGS"))) {
            AlertLogger.log("[BackupReceiver] BackupReceiver Received intent with unsupported action : ", action, TAG);
            return;
        }
        int i5;
        String action3 = intent.getAction();
        // Codes follow the action: 0 and 1 are settings backup and restore, and 2 and 3 are the
        // secure-folder backup and restore.
        if ("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING".equals(action3)) {
            i5 = 0;
        } else if ("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING".equals(action3)) {
            i5 = 1;
        } else if ("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS".equals(action3)) {
            i5 = 2;
        } else if ("com.samsung.knox.securefolder.REQUEST_RESTORE_CALENDAR_SETTINGS".equals(action3)) {
            i5 = 3;
        } else {
            i5 = -1;
        }
        String stringExtra = intent.getStringExtra("SAVE_PATH");
        int intExtra = intent.getIntExtra("ACTION", -1);
        String stringExtra2 = intent.getStringExtra("SESSION_KEY");
        String stringExtra3 = intent.getStringExtra("SOURCE");
        String stringExtra4 = intent.getStringExtra("EXPORT_SESSION_TIME");
        int intExtra2 = intent.getIntExtra("SECURITY_LEVEL", 0);
        ArrayList list = BnrIntentHelper.getList(context, intent);
        BnrRequest bnrRequest = new BnrRequest(i5, stringExtra, intExtra, list, stringExtra2, stringExtra3, intExtra2, stringExtra4);
        // ACTION, SAVE_PATH, SESSION_KEY and SOURCE are required; SECURITY_LEVEL defaults to 0 and
        // EXPORT_SESSION_TIME may be null.
        if (intExtra == -1 || TextUtils.isEmpty(stringExtra) || TextUtils.isEmpty(stringExtra2) || TextUtils.isEmpty(stringExtra3)) {
            Logger.e(TAG, "[BackupReceiver] BackupReceiver Received malformed request");
            ActiveCpResolver.dispatch(context, new BnrResponse(i5, 1, stringExtra3, stringExtra4));
            return;
        }
        // goAsync lets the task finish after onReceive returns. The PendingResult goes to the
        // task's callback, and requireNonNull fails fast if none was returned.
        BroadcastReceiver.PendingResult goAsync = goAsync();
        Objects.requireNonNull(goAsync);
        new BnrTask(context, bnrRequest, null, null, new PendingResultCallback(goAsync, 6), 16).execute();
    }
}
