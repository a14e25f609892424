/*
 * Handles broadcast requests to back up or restore calendar settings. Four action strings are
 * accepted: two map to BACKUP and two to RESTORE. The required extras are validated and storage
 * permission is checked. The request then goes to the shared BackupController singleton, after its
 * descriptor and listener are cleared. Both failure cases are answered through the same
 * controller's sendResult.
 */
package com.android.calendar.settings.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.calendar.common.permission.PermissionRequest;
import com.android.calendar.common.permission.PermissionUtils;
import qs.Logger;

public class BackupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.warn("BackupReceiver", "Invalid context or intent");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            Logger.warn("BackupReceiver", "Received intent with no action");
        } else if (!action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING") && !action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING") && !action.equals("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS") && !action.equals("com.samsung.knox.securefolder.REQUEST_RESTORE_CALENDAR_SETTINGS")) {
            Logger.warn("BackupReceiver", "Received intent with unsupported action " + action);
        } else {
            BackupTask.Type backupMode;
            if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING") || action.equals("com.samsung.knox.securefolder.REQUEST_BACKUP_CALENDAR_SETTINGS")) {
                backupMode = BackupTask.Type.BACKUP;
            } else {
                backupMode = BackupTask.Type.RESTORE;
            }
            String savePath = intent.getStringExtra("SAVE_PATH");
            // -1 marks a missing ACTION extra, which is rejected below. SECURITY_LEVEL falls back
            // to 0, and EXPORT_SESSION_TIME is never checked.
            int action2 = intent.getIntExtra("ACTION", -1);
            String sessionKey = intent.getStringExtra("SESSION_KEY");
            String source = intent.getStringExtra("SOURCE");
            String exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
            int securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);
            if (TextUtils.isEmpty(savePath) || action2 == -1 || TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(source)) {
                Logger.warn("BackupReceiver", "Received malformed request");
                // source may be null or empty here and is passed on as it is. This reply and the
                // permission-failure reply differ only in the fourth argument.
                BackupController.getInstance().sendResult(context, backupMode, 1, 1, 0, source, exportSessionTime);
            } else if (PermissionUtils.checkPermission(context, PermissionRequest.Builder.getInstance().add(15).build())) {
                // Clears the descriptor and listener that SCloudBackupImpl.backup sets on the same
                // singleton, before this broadcast-driven run starts.
                BackupController.getInstance().setDescriptor(null);
                BackupController.getInstance().setListener(null);
                BackupController.getInstance().run(context, backupMode, savePath, action2, sessionKey, source, securityLevel);
            } else {
                Logger.warn("BackupReceiver", "Storage permissions are not granted.");
                BackupController.getInstance().sendResult(context, backupMode, 1, 4, 0, source, exportSessionTime);
            }
        }
    }
}
