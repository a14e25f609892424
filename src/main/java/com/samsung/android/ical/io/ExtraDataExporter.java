/*
 * Returns iCalendar text for a uri. A file uri is read as UTF-8 text and may be deleted
 * afterwards; any other uri is exported by VCalendarImporter.
 */
package com.samsung.android.ical.io;

import android.content.Context;
import android.net.Uri;

import app.calendar.vcal.VCalendarImporter;

import java.io.File;

/** Gives an event, or a calendar file, as iCalendar text for an intent extra. */
public class ExtraDataExporter {
    private static final ExtraDataExporter INSTANCE = new ExtraDataExporter();

    public static ExtraDataExporter getInstance() {
        return INSTANCE;
    }

    public String exportToString(Context context, Uri uri, boolean deleteSource) {
        if ("file".equals(uri.getScheme())) {
            String text = ImportDataParser.readText(context, uri);
            // The file is deleted even when reading it failed and null is returned.
            if (deleteSource) {
                new File(uri.getPath()).delete();
            }
            return text;
        }
        return new VCalendarImporter(context, uri, false).exportEvent();
    }
}
