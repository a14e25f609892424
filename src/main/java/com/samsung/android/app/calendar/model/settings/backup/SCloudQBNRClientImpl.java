/*
 * Exposes calendar settings to a cloud backup client, reporting backup as always supported and
 * enabled. Backup and restore both pass the client's file descriptor and listener to the
 * BackupManager singleton. Each then runs a BackupTask with operation 4 or 5 and no save path,
 * session key or source.
 */
package com.samsung.android.app.calendar.model.settings.backup;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.data.BackupTask;
import com.samsung.android.scloud.oem.lib.backup.CloudBackupProvider;

public class SCloudQBNRClientImpl implements CloudBackupProvider {
    private static final String TAG = "BackupCalendarSettings";

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.app_label);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.preferences_title);
    }

    @Override
    public boolean isSupportBackup(Context context) {
        return true;
    }

    @Override
    public boolean isEnableBackup(Context context) {
        return true;
    }

    @Override
    public void backup(Context context, ParcelFileDescriptor fileDescriptor, CloudBackupProvider.BackupListener backupListener) {
        // The descriptor and listener are set before execute so the task can use them;
        // BackupReceiver clears both for broadcast requests.
        BackupManager.getInstance().setFileDescriptor(fileDescriptor);
        BackupManager.getInstance().setListener(backupListener);
        BackupTask backupTask = new BackupTask(context, 4, null, null, null, 0);
        BackupManager.getInstance().execute(backupTask);
    }

    @Override
    public void restore(Context context, ParcelFileDescriptor fileDescriptor, CloudBackupProvider.BackupListener backupListener) {
        BackupManager.getInstance().setFileDescriptor(fileDescriptor);
        BackupManager.getInstance().setListener(backupListener);
        BackupTask backupTask = new BackupTask(context, 5, null, null, null, 0);
        BackupManager.getInstance().execute(backupTask);
    }
}
