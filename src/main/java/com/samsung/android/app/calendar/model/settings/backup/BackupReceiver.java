/*
 * Receives broadcast requests to back up or restore calendar settings and hands them to the
 * BackupManager singleton. The action must match one of four fixed strings, which getActionCode
 * maps to operations 0 to 3. The extras then decide whether the request is answered with an error
 * status, cancels the running job or starts a new BackupTask. The file descriptor and listener
 * that SCloudQBNRClientImpl sets on the same manager are cleared before a broadcast request
 * proceeds.
 */
package com.samsung.android.app.calendar.model.settings.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.libcalendar.platform.data.BackupStatus;
import com.samsung.android.libcalendar.platform.data.BackupTask;
import com.samsung.android.libcalendar.platform.log.AppLog;
import com.samsung.android.libcalendar.platform.permission.check.PermissionChecker;
import com.samsung.android.libcalendar.platform.permission.types.storage.StoragePermission;

public class BackupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            AppLog.error("BackupCalendarSettings", "BackupReceiver Invalid context or intent");
        } else {
            String action = intent.getAction();
            if (action == null) {
                AppLog.error("BackupCalendarSettings", "BackupReceiver Received intent with no action");
            } else if (action.equals("com.samsung.android.intent.action" +
                    ".REQUEST_BACKUP_CALENDAR_SETTING") || action.equals("com" +
                    ".samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING") || action
                    .equals("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS") ||
                    action.equals("com.samsung.knox.securefolder" +
                            ".REQUEST_RESTORE_CALENDAR_SETTINGS")) {
                int operation = getActionCode(action);
                if (operation == -1) {
                    AppLog.error("BackupCalendarSettings", "BackupReceiver Operation is invalid");
                } else {
                    String savePath = intent.getStringExtra("SAVE_PATH");
                    int actionResult = intent.getIntExtra("ACTION", -1);
                    String sessionKey = intent.getStringExtra("SESSION_KEY");
                    String source = intent.getStringExtra("SOURCE");
                    String exportSessionKey = intent.getStringExtra("EXPORT_SESSION_TIME");
                    int securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);
                    // ACTION, SAVE_PATH, SESSION_KEY and SOURCE are all required; if any is
                    // missing, a status with code 1 is sent back, keyed by the EXPORT_SESSION_TIME
                    // extra, which may itself be null.
                    if (actionResult != -1 && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty
                            (sessionKey) && !TextUtils.isEmpty(source)) {
                        // Without storage permission the same reply is sent, but with code 4, and
                        // no task is started.
                        if (!PermissionChecker.isGranted(context, StoragePermission.PERMISSIONS)) {
                            AppLog.error("BackupCalendarSettings", "BackupReceiver Storage permissions are not granted.");
                            BackupManager.getInstance().sendResult(new BackupStatus(context, operation, 4, 0, source),
                                    exportSessionKey);
                        } else {
                            BackupManager.getInstance().setFileDescriptor(null);
                            BackupManager.getInstance().setListener(null);
                            // ACTION 2 cancels the running job and 0 starts a new task; any other
                            // value, such as 1, only clears the manager's descriptor and listener.
                            if (actionResult == 2) {
                                BackupManager.getInstance().cancel();
                            } else if (actionResult == 0) {
                                BackupTask backupTask = new BackupTask(context, operation, savePath,
                                        sessionKey, source, securityLevel);
                                BackupManager.getInstance().execute(backupTask);
                            }
                        }
                    } else {
                        AppLog.error("BackupCalendarSettings", "BackupReceiver Received malformed request");
                        BackupManager.getInstance().sendResult(new BackupStatus(context, operation, 1, 0, source),
                                exportSessionKey);
                    }
                }
            } else {
                AppLog.error("BackupCalendarSettings", "BackupReceiver Received intent with " +
                        "unsupported action " + action);
            }
        }
    }

    /**
     * Returns -1 for any other string, so onReceive logs an invalid operation instead of building
     * a task.
     */
    private int getActionCode(String action) {
        if ("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING".equals(action)) {
            return 0;
        } else if ("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING".equals
                (action)) {
            return 1;
        } else if ("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS".equals
                (action)) {
            return 2;
        } else {
            if ("com.samsung.knox.securefolder.REQUEST_RESTORE_CALENDAR_SETTINGS".equals(action)) {
                return 3;
            }
            return -1;
        }
    }
}
