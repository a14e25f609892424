package com.samsung.android.libcalendarfileprovider;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.FileProvider;

import app.calendar.vcal.CalendarFileExporter;
import app.calendar.vcal.VCalendarImporter;

import java.io.File;

/** Where the iCalendar services put their files and which calendar takes imported events. */
public final class FileProviderUtil {
    private FileProviderUtil() {
    }

    /** Temp folder of exported files (under the cache the file provider serves). */
    public static File getExportDir(Context context) {
        return new File(context.getCacheDir(), "ical");
    }

    /** Only the services' own temp files are deleted once they have been handed on. */
    public static boolean shouldDelete(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null
                && uri.getPath().contains(File.separator + "ical" + File.separator);
    }

    public static Uri getContentUri(Context context, Uri fileUri) {
        try {
            return FileProvider.getUriForFile(context, CalendarFileExporter.AUTHORITY, new File(fileUri.getPath()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The first calendar the app may write to (contributor access or more); else the first one. */
    public static long getImportCalendar(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, CalendarContract.Calendars._ID)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return new VCalendarImporter(context, false).getFirstCalendarId();
    }

    public static Account getImportAccount(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE},
                CalendarContract.Calendars._ID + "=?", new String[]{String.valueOf(getImportCalendar(context))}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && cursor.getString(1) != null) {
                return new Account(cursor.getString(0), cursor.getString(1));
            }
        }
        return null;
    }
}
