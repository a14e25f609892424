package calendar.task;

import android.net.Uri;

import app.calendar.vcal.VCalendarImporter;

import java.util.ArrayList;

/**
 * Receives the import outcome together with the parsed data, so the caller can decide whether to
 * save. Codes follow ImportTask: 1 means nothing usable, 2 means saved or several items, and 3
 * means exactly one item.
 */
public interface ImportResultListener {

    /**
     * Callback after this async task finishes.
     *
     * @param result     ImportTask result
     * @param vcal       The importer that parsed the data
     * @param calendars  Calendars parsed from vcal
     * @param events     Events parsed from vcal
     * @param uri        The uri the data was read from
     * @param importMode Import mode
     */
    void onImportComplete(int result, VCalendarImporter vcal, ArrayList calendars,
                          ArrayList events, Uri uri, int importMode);
}
