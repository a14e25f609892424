package app.calendar.vcal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes an event of the calendar provider (named by its content uri) as a vCalendar file (.vcs)
 * and hands it out through the app's file provider, for sharing, forwarding and the vCalendar
 * export request. With needRange only the occurrence from begin to end is written, without its
 * rule. The files lie at the top of the cache and files folders, where DeleteCalendarFilesService
 * clears them.
 */
public final class CalendarFileExporter {
    public static final String AUTHORITY = "com.samsung.android.calendar.fileprovider";
    private static final String TAG = "Calendar$FileExporter";

    private CalendarFileExporter() {
    }

    /** The shared file's content uri, or null when the event cannot be read or written. */
    public static Uri exportEvent(Context context, Uri eventUri, boolean needRange, long begin, long end) {
        File file = writeFile(context, context.getCacheDir(), eventUri, needRange, begin, end);
        return file == null ? null : FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static Uri exportEvent(Context context, Uri eventUri, boolean needRange) {
        return exportEvent(context, eventUri, needRange, 0L, 0L);
    }

    public static Uri exportToUri(Context context, Uri eventUri, boolean needRange, long begin, long end) {
        return exportEvent(context, eventUri, needRange, begin, end);
    }

    /** Writes the whole event into the app's files folder; the file, or null on failure. */
    public static File exportToFile(Context context, Uri eventUri, boolean isTask) {
        return writeFile(context, context.getFilesDir(), eventUri, false, 0L, 0L);
    }

    private static File writeFile(Context context, File dir, Uri eventUri, boolean needRange, long begin, long end) {
        String text = new VCalendarImporter(context, eventUri, false).exportEventRange(needRange, begin, end);
        if (text == null) {
            Log.e(TAG, "Nothing to export for " + eventUri);
            return null;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName(context, eventUri) + ".vcs");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "Export failed", e);
            return null;
        }
        return file;
    }

    /** The event's title with characters no file name may hold replaced, else "event_ID". */
    private static String fileName(Context context, Uri eventUri) {
        try (Cursor cursor = context.getContentResolver().query(eventUri, new String[]{"title"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String name = cursor.getString(0).replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        return "event_" + eventUri.getLastPathSegment();
    }
}
