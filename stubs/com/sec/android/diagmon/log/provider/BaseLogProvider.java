package com.sec.android.diagmon.log.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's diagnostics SDK base provider, through which the device's error-log
 * service asks an app about itself and collects its log files. The app supplies the answers; this
 * base hands them out by {@link #call}: {@code get_info} gives the service ids, the client package,
 * the device id, the upload switches and the config bundle; {@code get_log_paths} gives the log
 * files, only once the user agreed to the upload (otherwise the bundle carries {@code error}).
 * {@link #openFile} opens one of those files, read-only, under the same rule.
 */
public abstract class BaseLogProvider extends ContentProvider {
    protected abstract boolean hasUserAgreed();

    protected abstract List<String> getServiceIds();

    protected abstract String getClientPackageName();

    protected abstract Bundle getConfigBundle();

    protected abstract List<String> getLogFilePaths();

    protected abstract String getServiceId();

    protected abstract boolean isFailLogUploadEnabled();

    protected abstract boolean isDebugMode();

    /** The device's id as the platform gives it to this app. */
    protected String getDeviceId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("get_info".equals(method)) {
            result.putString("serviceId", getServiceId());
            result.putStringArrayList("serviceIds", new ArrayList<>(getServiceIds()));
            result.putString("clientPackageName", getClientPackageName());
            result.putString("deviceId", getDeviceId());
            result.putBoolean("agreed", hasUserAgreed());
            result.putBoolean("failLogUploadEnabled", isFailLogUploadEnabled());
            result.putBoolean("debugMode", isDebugMode());
            result.putBundle("config", getConfigBundle());
        } else if ("get_log_paths".equals(method)) {
            if (hasUserAgreed()) {
                result.putStringArrayList("logPaths", new ArrayList<>(getLogFilePaths()));
            } else {
                result.putString("error", "user has not agreed");
            }
        } else {
            result.putString("error", "unknown method " + method);
        }
        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (!hasUserAgreed() || path == null || !getLogFilePaths().contains(path)) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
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
