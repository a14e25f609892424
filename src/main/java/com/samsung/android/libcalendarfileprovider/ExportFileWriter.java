/*
 * Exports calendar events as iCalendar text into .ics files under the export folder. exportToFile
 * writes one event as the importer renders it. exportAll walks every non-deleted event, keeps only
 * each VEVENT block, wraps them all in one VCALENDAR and checks free space first. Both end in
 * write, and a write error becomes a null result.
 */
package com.samsung.android.libcalendarfileprovider;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.calendar.vcal.VCalendarImporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes calendar events into .ics files of the export folder. */
public class ExportFileWriter {
    public interface ProgressCallback {
        /**
         * Called once per queried row, with processed counting from 1 up to total, including rows
         * whose text held no event.
         */
        void onProgress(int processed, int total);
    }

    public static class StorageFullException extends Exception {
        /**
         * Byte length of the UTF-8 text that did not fit.
         */
        private final long requiredSpace;

        public StorageFullException(String message, long requiredSpace) {
            super(message);
            this.requiredSpace = requiredSpace;
        }

        public long getRequiredSpace() {
            return requiredSpace;
        }
    }

    /** One event into its own file; the source is a temp file deleted after reading when asked. */
    public Uri exportToFile(Context context, Uri eventUri, boolean deleteSource) {
        String text = new VCalendarImporter(context, eventUri, false).exportEvent();
        // The source is removed before the null check, so it is gone even when the export produced
        // no text.
        if (deleteSource && eventUri.getPath() != null) {
            new File(eventUri.getPath()).delete();
        }
        if (text == null) {
            return null;
        }
        try {
            // The name is event_ plus the Uri's last segment, for example event_42.ics; an
            // existing file of that name is truncated and overwritten.
            return write(context, "event_" + eventUri.getLastPathSegment(), text);
        } catch (IOException e) {
            return null;
        }
    }

    public int countEvents(Context context) {
        try (Cursor cursor = queryEvents(context)) {
            // Counts the rows of the same query that exportAll walks, so it matches that total; a
            // null cursor counts as zero.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** Every event into one file; null when there is none. */
    public Uri exportAll(Context context, ProgressCallback callback) throws StorageFullException {
        StringBuilder events = new StringBuilder();
        try (Cursor cursor = queryEvents(context)) {
            int total = cursor == null ? 0 : cursor.getCount();
            int processed = 0;
            while (cursor != null && cursor.moveToNext()) {
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursor.getLong(0));
                String text = new VCalendarImporter(context, eventUri, false).exportEvent();
                if (text != null && text.contains("BEGIN:VEVENT")) {
                    // Takes the span from the first BEGIN:VEVENT through the end of the last
                    // END:VEVENT. This drops the per-event VCALENDAR header and footer so all
                    // blocks can share one wrapper.
                    events.append(text, text.indexOf("BEGIN:VEVENT"), text.lastIndexOf("END:VEVENT") + "END:VEVENT".length()).append("\r\n");
                }
                callback.onProgress(++processed, total);
            }
        }
        if (events.length() == 0) {
            return null;
        }
        String text = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\n" + events + "END:VCALENDAR\r\n";
        File dir = FileProviderUtil.getExportDir(context);
        // Size is measured in UTF-8 bytes and compared against the usable space of the export
        // folder's parent, the cache directory.
        long required = text.getBytes(StandardCharsets.UTF_8).length;
        if (dir.getParentFile() != null && dir.getParentFile().getUsableSpace() < required) {
            throw new StorageFullException("Not enough space to export the events.", required);
        }
        try {
            return write(context, "calendar_" + System.currentTimeMillis(), text);
        } catch (IOException e) {
            return null;
        }
    }

    private static Cursor queryEvents(Context context) {
        return context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.DELETED + "=?", new String[]{"0"}, null);
    }

    private static Uri write(Context context, String name, String text) throws IOException {
        File dir = FileProviderUtil.getExportDir(context);
        // Creates the folder on first use; if that fails, the IOException makes both callers
        // return null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, name + ".ics");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Uri.fromFile(file);
    }
}
