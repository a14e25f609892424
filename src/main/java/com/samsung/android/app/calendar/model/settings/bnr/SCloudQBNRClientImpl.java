/*
 * Adapts the calendar to a backup-and-restore client. backup and restore each start a BnrTask on
 * the given file descriptor, reporting to the caller's callback, with a new BnrRequest whose first
 * value is 4 or 5. The other methods give fixed answers or app strings for display.
 */
package com.samsung.android.app.calendar.model.settings.bnr;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.samsung.android.calendar.R;

import j10.BnrCallback;

import vt.BnrRequest;

import a8.BnrTask;

public class SCloudQBNRClientImpl {
    public void backup(Context context, ParcelFileDescriptor fileDescriptor, BnrCallback backupCallback) {
        new BnrTask(context, new BnrRequest(4, null, 0, null, null, null, 0, null), fileDescriptor, backupCallback, null, 16).execute();
    }

    public String getDescription(Context context) {
        return context.getString(R.string.preferences_title);
    }

    public String getLabel(Context context) {
        return context.getString(R.string.app_label);
    }

    /**
     * Both support checks answer true unconditionally, without looking at the Context.
     */
    public boolean isEnableBackup(Context context) {
        return true;
    }

    public boolean isSupportBackup(Context context) {
        return true;
    }

    public void restore(Context context, ParcelFileDescriptor fileDescriptor, BnrCallback restoreCallback) {
        new BnrTask(context, new BnrRequest(5, null, 0, null, null, null, 0, null), fileDescriptor, restoreCallback, null, 16).execute();
    }
}
