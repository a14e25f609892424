/*
 * Reads a content or file uri as UTF-8 text, parses it with VCalendarImporter and wraps that
 * importer in ImportedEventData; readText is shared with ExtraDataExporter.
 */
package com.samsung.android.ical.io;

import android.content.Context;
import android.net.Uri;

import app.calendar.vcal.VCalendarImporter;

import com.samsung.android.ical.model.ImportedEventData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads an .ics/.vcs file into its events; null when it cannot be read or holds none. */
public class ImportDataParser {
    private static final ImportDataParser INSTANCE = new ImportDataParser();

    public static ImportDataParser getInstance() {
        return INSTANCE;
    }

    public ImportedEventData parse(Context context, Uri uri) {
        String text = readText(context, uri);
        if (text == null) {
            return null;
        }
        VCalendarImporter importer = new VCalendarImporter(context, false);
        // A null result from importer.parse makes this return null; otherwise the importer itself
        // is wrapped, so event data is read from it later.
        return importer.parse(text) == null ? null : new ImportedEventData(importer);
    }

    static String readText(Context context, Uri uri) {
        // The whole stream is buffered in memory in 8 KB reads. A missing file
        // (FileNotFoundException is an IOException) or a denied permission gives null, and
        // try-with-resources closes the stream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
