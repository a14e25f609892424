// Stands in for the provider that the maker's cloud backup SDK adds to an app: the cloud app calls
// it to learn about the app's backup client (named by the provider's meta-data "backup_client")
// and to run a backup or restore into or from the file it hands over. Methods of call():
// "getLabel", "getDescription", "isSupportBackup", "isEnableBackup" answer at once; "backup" and
// "restore" take the file descriptor under "fd", wait for the client's listener (at most
// TIMEOUT_SECONDS) and answer "success". Unknown methods and a missing client answer null.
package com.samsung.android.scloud.oem.lib.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudBackupHost extends ContentProvider {
    public static final long TIMEOUT_SECONDS = 60;
    private static final String TAG = "CloudBackupHost";
    private CloudBackupProvider client;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        try {
            ProviderInfo withMeta = context.getPackageManager().getProviderInfo(
                    new android.content.ComponentName(context, getClass()), PackageManager.GET_META_DATA);
            String name = withMeta.metaData != null ? withMeta.metaData.getString("backup_client") : null;
            if (name != null) {
                client = (CloudBackupProvider) Class.forName(name).getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | ClassCastException e) {
            Log.e(TAG, "no backup client: " + e);
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (client == null) {
            return null;
        }
        Context context = getContext();
        Bundle answer = new Bundle();
        switch (method) {
            case "getLabel":
                answer.putString("label", client.getLabel(context));
                return answer;
            case "getDescription":
                answer.putString("description", client.getDescription(context));
                return answer;
            case "isSupportBackup":
                answer.putBoolean("support", client.isSupportBackup(context));
                return answer;
            case "isEnableBackup":
                answer.putBoolean("enable", client.isEnableBackup(context));
                return answer;
            case "backup":
            case "restore":
                ParcelFileDescriptor fd = extras != null ? extras.getParcelable("fd") : null;
                if (fd == null) {
                    return null;
                }
                CountDownLatch done = new CountDownLatch(1);
                AtomicBoolean success = new AtomicBoolean(false);
                CloudBackupProvider.BackupListener listener = ok -> {
                    success.set(ok);
                    done.countDown();
                };
                if (method.equals("backup")) {
                    client.backup(context, fd, listener);
                } else {
                    client.restore(context, fd, listener);
                }
                try {
                    done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                answer.putBoolean("success", success.get());
                return answer;
            default:
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
