/*
 * Imports calendar files named by an ImportRequest and reports the outcome through the request's
 * finish method with a ResultCode. handleRequest runs the request through validity, type,
 * permission and URI checks, parses every URI (skipping files that fail) and then imports each
 * parsed file in turn. One ImportProgressListener spans all files so progress is reported against
 * the combined event count.
 */
package com.android.calendar.icalendar.service;

import static com.android.calendar.icalendar.service.request.ImportRequest.ResultCode.INVALID_DATA;
import static com.android.calendar.icalendar.service.request.ImportRequest.ResultCode.PERMISSION_ERROR;
import static com.android.calendar.icalendar.service.request.ImportRequest.ResultCode.SUCCESS;
import static com.android.calendar.icalendar.service.request.ImportRequest.ResultCode.UNKNOWN_ERROR;

import android.net.Uri;
import android.text.TextUtils;

import com.android.calendar.AppConfig;
import com.android.calendar.util.log.Logger;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.icalendar.importer.CalendarImporter;
import com.android.calendar.icalendar.importer.ImportListener;
import com.android.calendar.icalendar.result.ImportResult;
import com.android.calendar.icalendar.settings.ImportSettings;
import com.android.calendar.icalendar.service.request.ImportRequest;
import com.samsung.android.calendar.R;
import com.samsung.ical.parser.ParserFactory;
import com.samsung.ical.model.ImportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to import calendar data without any UI.
 */
public class ImportCalendarDataService extends RequestService {

    private static final String logPrefix = Logger.getPrefix("ImportCalendarDataService");

    public ImportCalendarDataService() {
        super("ImportCalendarDataService");
    }

    /**
     * Each rejection finishes the request with a code and message before returning false, except
     * for a null request, which can only be logged.
     */
    @Override
    protected boolean handleRequest(ImportRequest request) {

        if (request == null) {
            Logger.error("ICalendar", logPrefix + "No request to handle.");
            return false;
        }

        if (!request.isValid()) {
            request.finish(INVALID_DATA, "Invalid request.");
            return false;
        }

        if (request.getRequestType() != ImportRequest.RequestType.IMPORT) {
            request.finish(UNKNOWN_ERROR, "Invalid request type.");
            return false;
        }

        String[] permissions = request.getPermissions();

        // A null permission array skips the check entirely; otherwise the reply lists each
        // permission that is still denied, joined with ", ".
        if (permissions != null && !PermissionUtils.hasPermissions(this, permissions)) {
            String deniedPermissions = TextUtils.join(", ",
                    PermissionUtils.getDeniedPermissions(this, permissions));

            request.finish(PERMISSION_ERROR, "Permissions denied: " + deniedPermissions + ".");
            return false;
        }

        Logger.info("ICalendar", logPrefix + "Processing Calendar import request...");

        ArrayList<Uri> uris = request.getUris();
        if (uris == null || uris.isEmpty()) {
            request.finish(INVALID_DATA, "No data to import.");
            return false;
        }

        // A null or empty result here means that no file could be parsed, since unparseable files
        // are skipped one by one.
        ArrayList<ImportData> importData = parseImportFiles(uris);

        if (importData == null || importData.isEmpty()) {
            request.finish(INVALID_DATA, "Failed to parse import data.");
            return false;
        }

        return importEvents(request, importData);
    }

    /**
     * Returns the parsed data of every URI that parsed, in URI order, so one bad file does not
     * fail the whole request.
     */
    private ArrayList<ImportData> parseImportFiles(ArrayList<Uri> uris) {
        ParserFactory parserFactory = ParserFactory.getInstance();

        ArrayList<ImportData> importData = new ArrayList<>();
        for (Uri uri : uris) {
            ImportData data = parserFactory.parse(getBaseContext(), uri);

            if (data == null) {
                Logger.error("ICalendar", logPrefix + "Failed to parse import data. Skipping file " +
                        uri.getPath());
                continue;
            }

            importData.add(data);
        }

        printImportedEvents(importData);

        return importData;
    }

    /**
     * Dumps each parsed item to the log only when AppConfig.DEBUG is set.
     */
    private void printImportedEvents(List<ImportData> importData) {
        if(!AppConfig.DEBUG) return;

        Logger.info("ICalendar", "[Print ImportedEvents start]---");
        importData.forEach(data -> {
            Logger.info("ICalendar", "---");
            Logger.info("ICalendar", data.toString());
        });
        Logger.info("ICalendar", "[end]---");
    }

    /**
     * Imports each parsed file with its own CalendarImporter but a shared listener. Status 2 or a
     * null result finishes with UNKNOWN_ERROR and status 4 with PERMISSION_ERROR, stopping at that
     * file. Files already imported stay in place, and SUCCESS is reported only after all files
     * have been imported.
     */
    private boolean importEvents(ImportRequest request, ArrayList<ImportData> importData) {
        // The total is computed once, before any import, so progress is measured against the event
        // count of every file together.
        ImportProgressListener listener = new ImportProgressListener(request,
                countEvents(importData));
        for (ImportData data: importData) {
            data.applySettings(ImportSettings.getPrimarySettings(getBaseContext()));
            data.applySettings(ImportSettings.getSecondarySettings(getBaseContext()));

            ImportResult importResult = new CalendarImporter(getBaseContext())
                    .importData(data, true, listener, null);
            if (importResult == null || importResult.getStatus() == 2) {
                request.finish(UNKNOWN_ERROR, "Failed to import data into the database.");
                return false;
            } else if (importResult.getStatus() == 4) {
                request.finish(PERMISSION_ERROR, getString(R.string.error_runtime_permission));
                return false;
            }
        }
        request.finish(SUCCESS, "Import successful.");
        return true;
    }

    /**
     * Sums the per-item counts that EventCounter.getCounter() maps each ImportData to.
     */
    private static int countEvents(ArrayList<ImportData> importData) {
        return importData.stream()
                .mapToInt(EventCounter.getCounter())
                .sum();
    }

    /**
     * Turns per-file progress callbacks into progress across all files: each report adds the
     * events finished in earlier files to the current file's position.
     */
    private static class ImportProgressListener implements ImportListener {

        private int totalCount;
        /**
         * Sum of events in files already finished; grows only when a file reports its last event.
         */
        private int importedCount = 0;
        private ImportRequest request;

        public ImportProgressListener(ImportRequest request, int totalCount) {
            this.request = request;
            this.totalCount = totalCount;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onCount(int i) {

        }

        @Override
        public void onProgress(int current, int total) {
            // Two files of 3 and 5 events give a total of 8. The first file reports 1/8 to 3/8. At
            // current 3 == total 3 the count moves to 3, so the second file's current 2 is
            // reported as 5/8.
            request.reportProgress(importedCount + current, totalCount, 2000);
            // Only a callback that reaches the file's own total folds that file into
            // importedCount; if that callback never comes, later files restart from the earlier
            // offset.
            if (current == total) {
                importedCount += current;
            }
        }
    }
}
