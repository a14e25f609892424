// Stands in for the maker's cloud backup SDK interface that an app implements so that the maker's
// cloud app can back up and restore the app's data: label, description, whether backup is
// supported and on, and the backup/restore calls that write to or read from a file descriptor and
// report through a listener. CloudBackupHost is the SDK side that calls it.
package com.samsung.android.scloud.oem.lib.backup;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public interface CloudBackupProvider {
    String getLabel(Context context);

    String getDescription(Context context);

    boolean isSupportBackup(Context context);

    boolean isEnableBackup(Context context);

    void backup(Context context, ParcelFileDescriptor fileDescriptor, BackupListener listener);

    void restore(Context context, ParcelFileDescriptor fileDescriptor, BackupListener listener);

    /** Told once whether the backup or restore succeeded. */
    interface BackupListener {
        void complete(boolean success);
    }
}
