package com.samsung.android.app.calendar.model.settings.backup;

import android.os.ParcelFileDescriptor;

import com.samsung.android.libcalendar.platform.data.BackupTask;
import com.samsung.android.scloud.oem.lib.backup.CloudBackupProvider;

import a8.BnrTask;
import vt.BnrRequest;

/**
 * Runs the cloud backup client's requests: the file descriptor and listener set last go with the
 * next task executed, which writes or reads the settings file off the main thread.
 */
public final class BackupManager {
    private static final BackupManager INSTANCE = new BackupManager();
    private ParcelFileDescriptor fileDescriptor;
    private CloudBackupProvider.BackupListener listener;

    private BackupManager() {
    }

    public static BackupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public synchronized void setListener(CloudBackupProvider.BackupListener listener) {
        this.listener = listener;
    }

    public synchronized void execute(BackupTask task) {
        CloudBackupProvider.BackupListener taskListener = listener;
        BnrRequest request = new BnrRequest(task.requestCode, task.savePath, task.action, task.uris, null, task.source, 0, null);
        new BnrTask(task.context, request, fileDescriptor, success -> {
            if (taskListener != null) {
                taskListener.complete(success);
            }
        }, null, 16).execute();
        fileDescriptor = null;
        listener = null;
    }
}
