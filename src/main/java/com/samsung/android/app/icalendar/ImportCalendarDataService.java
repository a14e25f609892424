/*
 * Handles import requests. It checks the request, its type, its permissions and that input files
 * are named. It then parses each file into event data and writes the items into the calendar
 * database one at a time. Files that fail to parse are skipped, but an import failure stops the
 * loop at that item. ImportProgressListener turns per-item progress into one running count across
 * all items, measured against the total from countEvents. handleRequest returns true only when no
 * item reports a failure, and every other path except a null request leaves a result code on the
 * request.
 */
package com.samsung.android.app.icalendar;

import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.app.icalendar.core.importer.DatabaseImporter;
import com.samsung.android.app.icalendar.core.importer.ImportListener;
import com.samsung.android.app.icalendar.core.request.DataRequest;
import com.samsung.android.calendar.R;
import com.samsung.android.app.icalendar.core.result.ImportResult;
import com.samsung.android.ical.io.ImportDataParser;
import com.samsung.android.ical.model.ImportedEventData;
import com.samsung.android.libcalendar.platform.log.AppLog;
import com.samsung.android.libcalendar.platform.permission.check.PermissionChecker;
import com.samsung.android.libcalendarfileprovider.FileProviderUtil;

import java.util.ArrayList;
import java.util.List;

public class ImportCalendarDataService extends RequestHandlingService {
    private static final String logTag = AppLog.makeTag("ImportCalendarDataService");

    /**
     * Keeps progress continuous across items: insertedCount holds the events of items that have
     * already finished.
     */
    private static class ImportProgressListener implements ImportListener {
        private int insertedCount;
        private DataRequest request;
        private int totalCount;

        ImportProgressListener(DataRequest request2, int totalCount2) {
            this.insertedCount = 0;
            this.request = request2;
            this.totalCount = totalCount2;
        }

        @Override
        public void onTotal(int totalEvents) {
        }

        @Override
        public void onProgress(int eventIndex, int totalEvents) {
            // Example: with totalCount 5 and a first item of 3 events, eventIndex 3 of 3 reports 3
            // of 5 and raises insertedCount to 3, so eventIndex 1 of the next item reports 4 of 5.
            this.request.updateProgress(this.insertedCount + eventIndex, this.totalCount, 2000);
            // insertedCount only grows when an item reports its last event; an item that stops
            // short adds nothing.
            if (eventIndex == totalEvents) {
                this.insertedCount += eventIndex;
            }
        }

        @Override
        public void onStart() {
        }
    }

    public ImportCalendarDataService() {
        super(logTag);
    }

    @Override
    protected boolean handleRequest(DataRequest request) {
        if (request == null) {
            AppLog.error("ICalendar", logTag + "No request to handle.");
        } else if (!request.isValid()) {
            request.setResult(DataRequest.ResultCode.INVALID_DATA, "Invalid request.");
        } else if (request.getRequestType() != DataRequest.RequestType.IMPORT) {
            request.setResult(DataRequest.ResultCode.UNKNOWN_ERROR, "Invalid request type.");
        } else {
            String[] permissions = request.getRequiredPermissions();
            if (permissions != null && !PermissionChecker.hasPermissions(this, permissions)) {
                request.setResult(DataRequest.ResultCode.PERMISSION_ERROR, "Permissions denied: " + TextUtils.join(", ", PermissionChecker.getDeniedPermissions(this, permissions)) + ".");
            } else {
                AppLog.debug("ICalendar", logTag + "Processing Calendar import request...");
                ArrayList<Uri> inputFiles = request.getDataUris();
                // Unlike export, import has no mode that works without input files.
                if (inputFiles == null || inputFiles.isEmpty()) {
                    request.setResult(DataRequest.ResultCode.INVALID_DATA, "No data to import.");
                } else {
                    ArrayList<ImportedEventData> eventsToImport = parseFiles(inputFiles);
                    // Also reached when every file failed to parse, since parseFiles then returns
                    // an empty list.
                    if (eventsToImport == null || eventsToImport.isEmpty()) {
                        request.setResult(DataRequest.ResultCode.INVALID_DATA, "Failed to parse import data.");
                    } else {
                        return importEvents(request, eventsToImport);
                    }
                }
            }
        }
        return false;
    }

    private ArrayList<ImportedEventData> parseFiles(ArrayList<Uri> inputFiles) {
        ImportDataParser parser = ImportDataParser.getInstance();
        ArrayList<ImportedEventData> eventList = new ArrayList<>();
        for (Uri inputFile : inputFiles) {
            ImportedEventData eventData = parser.parse(getBaseContext(), inputFile);
            // A file that cannot be parsed is logged by its path and skipped; the remaining files
            // are still read.
            if (eventData == null) {
                AppLog.error("ICalendar", this.logTag + "Failed to parse import data. Skipping file " + inputFile.getPath());
            } else {
                eventList.add(eventData);
            }
        }
        printImportedEvents(eventList);
        return eventList;
    }

    /**
     * Logs the string form of each parsed item at debug level.
     */
    private void printImportedEvents(List<ImportedEventData> events) {
        AppLog.debug("ICalendar", "[Print ImportedEvents start]---");
        events.forEach(eventData -> {
            AppLog.debug("ICalendar", "---");
            AppLog.debug("ICalendar", eventData.toString());
        });
        AppLog.debug("ICalendar", "[end]---");
    }

    private boolean importEvents(DataRequest request, ArrayList<ImportedEventData> eventList) {
        // One listener serves all items, so its running count spans the whole request.
        ImportProgressListener progressListener = new ImportProgressListener(request, countEvents(eventList));
        for (ImportedEventData event : eventList) {
            // The account and calendar are looked up again for each item and written onto it
            // before it is imported.
            event.setAccount(FileProviderUtil.getImportAccount(getBaseContext()));
            event.setCalendar(FileProviderUtil.getImportCalendar(getBaseContext()));
            // A new importer is created for each item.
            ImportResult importResult = new DatabaseImporter(getBaseContext()).importEvent(event, true, progressListener, null);
            // A null result or status 2 ends the import with a generic error, and status 4 with a
            // permission error; items before it were already handed to the importer and nothing
            // here undoes them.
            if (importResult == null || importResult.getStatus() == 2) {
                request.setResult(DataRequest.ResultCode.UNKNOWN_ERROR, "Failed to import data into the database.");
                return false;
            } else if (importResult.getStatus() == 4) {
                request.setResult(DataRequest.ResultCode.PERMISSION_ERROR, getString(R.string.error_runtime_permission));
                return false;
            }
        }
        request.setResult(DataRequest.ResultCode.SUCCESS, "Import successful.");
        return true;
    }

    /**
     * Sums each item's event count, so one file holding several events counts each of them; an
     * empty list gives 0.
     */
    private static int countEvents(ArrayList<ImportedEventData> eventList) {
        return eventList.stream().mapToInt(ImportedEventData::getEventCount).sum();
    }
}
