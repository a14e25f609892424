/*
 * Implements the a_2 callbacks on top of BackupController. backup hands the supplied descriptor
 * and listener to the controller and starts a BACKUP run. restore first copies the incoming stream
 * into the app's CalendarPreferences.json file and closes the descriptor. It starts a RESTORE run
 * only if that copy succeeded.
 */
package com.android.calendar.settings.backup;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import qs.Logger;
import com.samsung.android.calendar.R;
import com.samsung.android.scloud.oem.lib.d.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SCloudBackupImpl implements a_2 {
    private static final String TAG = "SCloudBackupImpl";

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
        // Backup is reported as supported and enabled unconditionally.
        return true;
    }

    @Override
    public boolean isEnableBackup(Context context) {
        return true;
    }

    @Override
    public void backup(Context context, ParcelFileDescriptor pfd, a_2.a_3 listener) {
        BackupController.getInstance().setDescriptor(pfd);
        BackupController.getInstance().setListener(listener);
        // Unlike the broadcast path, no save path, session key or source is given, and the numeric
        // arguments are zero.
        BackupController.getInstance().run(context, BackupTask.Type.BACKUP, null, 0, null, null, 0);
    }

    @Override
    public void restore(Context context, ParcelFileDescriptor pfd, a_2.a_3 listener) {
        File internalFile = new File(context.getFilesDir(), "CalendarPreferences.json");
        // A failed delete is only logged; the copy below still writes to the same path.
        if (internalFile.exists() && !internalFile.delete()) {
            Logger.warn(TAG, "SCloudQBNRClient failed deleting previous target");
        }
        boolean copied = true;
        try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
            com.samsung.android.scloud.oem.lib.f.a_2.a(fis, pfd.getStatSize(), internalFile.getAbsolutePath(), listener::a);
        } catch (IOException e) {
            Logger.error(TAG, "ISCloudQBNRClient restore writeToFile", e);
            listener.a(false);
            copied = false;
        }
        // The close has its own try, so the descriptor is closed whether or not the copy
        // succeeded.
        try {
            pfd.close();
        } catch (IOException e2) {
            Logger.warn(TAG, e2.toString());
        }
        // After a failed copy, the listener has already received a(false), so the RESTORE run is
        // skipped.
        if (!copied) {
            return;
        }
        listener.a(true);
        BackupController.getInstance().run(context, BackupTask.Type.RESTORE, null, 0, null, null, 0);
    }

}
