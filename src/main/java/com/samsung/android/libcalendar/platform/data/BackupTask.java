package com.samsung.android.libcalendar.platform.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * One settings backup or restore request: request codes 0 to 3 come from settings broadcasts,
 * 4 (backup) and 5 (restore) from the cloud backup client.
 */
public class BackupTask {
    public final Context context;
    public final int requestCode;
    public final String savePath;
    public final ArrayList uris;
    public final String source;
    public final int action;

    public BackupTask(Context context, int requestCode, String savePath, ArrayList uris, String source, int action) {
        this.context = context;
        this.requestCode = requestCode;
        this.savePath = savePath;
        this.uris = uris;
        this.source = source;
        this.action = action;
    }
}
