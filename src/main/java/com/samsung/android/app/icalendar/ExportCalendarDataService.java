/*
 * Handles export requests by checking the request, its type and its permissions. It then exports
 * calendar data either to files or to strings, depending on the request's data source.
 * exportToUris serves file and content URI targets, exporting each given input or, with no inputs,
 * all local data. exportAsStrings serves the string extra targets and needs explicit inputs. Both
 * are called for every request, and each returns null for sources it does not serve, so at most
 * one produces a list. The result goes back through deliverResult, and each failure path except a
 * null request leaves a result code and message on the request.
 */
package com.samsung.android.app.icalendar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.app.icalendar.core.request.DataRequest;
import com.samsung.android.ical.io.ExtraDataExporter;
import com.samsung.android.libcalendar.platform.log.AppLog;
import com.samsung.android.libcalendar.platform.permission.check.PermissionChecker;
import com.samsung.android.libcalendarfileprovider.ExportFileWriter;
import com.samsung.android.libcalendarfileprovider.FileProviderUtil;

import java.util.ArrayList;

public class ExportCalendarDataService extends RequestHandlingService {
    private static final String logTag = AppLog.makeTag("ExportCalendarDataService");

    public ExportCalendarDataService() {
        super(logTag);
    }

    @Override
    protected boolean handleRequest(DataRequest request) {
        if (request == null) {
            AppLog.error("ICalendar", logTag + "No request to handle.");
            // A null request has nowhere to store a result, so it is only logged.
            return false;
        } else if (!request.isValid()) {
            request.setResult(DataRequest.ResultCode.INVALID_DATA, "Invalid request.");
            return false;
        } else if (request.getRequestType() != DataRequest.RequestType.EXPORT) {
            request.setResult(DataRequest.ResultCode.UNKNOWN_ERROR, "Invalid request type.");
            return false;
        } else {
            String[] permissions = request.getRequiredPermissions();
            if (permissions != null && !PermissionChecker.hasPermissions(this, permissions)) {
                // Names only the denied permissions, in the form "Permissions denied: a, b."
                request.setResult(DataRequest.ResultCode.PERMISSION_ERROR, "Permissions denied: " + TextUtils.join(", ", PermissionChecker.getDeniedPermissions(this, permissions)) + ".");
                return false;
            }
            AppLog.debug("ICalendar", this.logTag + "Processing Calendar export request...");
            ArrayList<Uri> inputFiles = request.getDataUris();
            ArrayList<Uri> outputUriList = exportToUris(request, inputFiles);
            ArrayList<String> outputStringList = exportAsStrings(request, inputFiles);
            // Both lists are null when the source is none of the four handled ones, when local
            // export ran out of storage, or when a string export had no inputs.
            if (outputUriList == null && outputStringList == null) {
                // A handled data source that gives null has already set its own result.
                DataRequest.DataSource source = request.getDataSource();
                if (source != DataRequest.DataSource.CONTENT_URI && source != DataRequest.DataSource.FILE_URI
                        && source != DataRequest.DataSource.STRING_EXTRA && source != DataRequest.DataSource.STRING_LIST_EXTRA) {
                    request.setResult(DataRequest.ResultCode.UNKNOWN_ERROR, "Error while exporting the data.");
                }
                return false;
            } else if (request.deliverResult(DataRequest.ResultCode.SUCCESS, "Export successful.", null, outputUriList, outputStringList)) {
                return true;
            } else {
                // When delivery reports false, the request is marked with a generic error instead.
                request.setResult(DataRequest.ResultCode.UNKNOWN_ERROR, "Error while processing the exported data.");
                return false;
            }
        }
    }

    private ArrayList<Uri> exportToUris(DataRequest request, ArrayList<Uri> inputFiles) {
        ExportFileWriter fileWriter = new ExportFileWriter();
        DataRequest.DataSource target = request.getDataSource();
        Context context = getBaseContext();
        // Null here tells handleRequest that this source belongs to the string path or to neither
        // path.
        if (target != DataRequest.DataSource.CONTENT_URI && target != DataRequest.DataSource.FILE_URI) {
            return null;
        }
        // No inputs means the whole local calendar is exported.
        if (inputFiles == null || inputFiles.isEmpty()) {
            return exportLocalData(request, fileWriter, context);
        }
        return exportUriList(inputFiles, fileWriter, target, context);
    }

    private ArrayList<Uri> exportUriList(ArrayList<Uri> inputFiles, ExportFileWriter fileWriter, DataRequest.DataSource target, Context context) {
        ArrayList<Uri> outputFiles = new ArrayList<>();
        for (Uri inputFile : inputFiles) {
            // Each input is written to its own file, and the flag from shouldDelete is passed
            // along for that input.
            Uri tempIcsFile = fileWriter.exportToFile(context, inputFile, FileProviderUtil.shouldDelete(inputFile));
            if (tempIcsFile != null) {
                // A file URI target keeps the written file's URI, while a content URI target
                // converts it through the file provider; inputs that fail either step are dropped,
                // so the output can be shorter than the input list.
                switch (target) {
                    case FILE_URI:
                        outputFiles.add(tempIcsFile);
                        break;
                    case CONTENT_URI:
                        Uri outputContentUri = FileProviderUtil.getContentUri(getBaseContext(), tempIcsFile);
                        if (outputContentUri != null) {
                            outputFiles.add(outputContentUri);
                            break;
                        } else {
                            break;
                        }
                    default:
                        break;
                }
            }
        }
        return outputFiles;
    }

    private ArrayList<Uri> exportLocalData(DataRequest request, ExportFileWriter fileWriter, Context context) {
        // Events are counted before the export starts, so progress is reported against a fixed
        // total.
        int numberOfEvents = fileWriter.countEvents(context);
        Uri tempIcsFile;
        try {
            // The writer's own total is ignored and the earlier count is used instead.
            tempIcsFile = fileWriter.exportAll(context, (processed, total) -> request.updateProgress(processed, numberOfEvents, 2000));
        } catch (ExportFileWriter.StorageFullException storageFullException) {
            // Full storage records the required space on the request and returns null, which
            // handleRequest treats as already reported.
            request.setResultWithSpace(DataRequest.ResultCode.STORAGE_FULL, storageFullException.getMessage(), storageFullException.getRequiredSpace());
            return null;
        }
        ArrayList<Uri> outputFiles = new ArrayList<>(2);
        // If the writer gives no file, an empty list is returned rather than null.
        if (tempIcsFile != null) {
            outputFiles.add(tempIcsFile);
        }
        return outputFiles;
    }

    private ArrayList<String> exportAsStrings(DataRequest request, ArrayList<Uri> inputFiles) {
        ExtraDataExporter extraDataExporter = ExtraDataExporter.getInstance();
        DataRequest.DataSource target = request.getDataSource();
        if (target == DataRequest.DataSource.STRING_EXTRA || target == DataRequest.DataSource.STRING_LIST_EXTRA) {
            // String export needs explicit inputs; without them it sets its own error and returns
            // null.
            if (inputFiles == null || inputFiles.isEmpty()) {
                request.setResult(DataRequest.ResultCode.UNKNOWN_ERROR, "Exporting all local data as intent extra is not supported.");
                return null;
            }
            ArrayList<String> exportedStrings = new ArrayList<>();
            for (Uri inputFile : inputFiles) {
                boolean deleteSource = FileProviderUtil.shouldDelete(inputFile);
                String outputString = extraDataExporter.exportToString(getBaseContext(), inputFile, deleteSource);
                // Inputs that export to null or to an empty string are left out.
                if (!TextUtils.isEmpty(outputString)) {
                    exportedStrings.add(outputString);
                }
            }
            return exportedStrings;
        }
        return null;
    }
}
