/*
 * Reads a request's type, source, data URIs, callback and id from the starting intent, leaving
 * every field null for a null intent, and sends results and progress back as Intents. send picks
 * one route in order: an EventBus ResultEvent when the intent had a request id, a log line when
 * there is neither id nor callback, otherwise the caller's PendingIntent. deliverResult also
 * stores the code and message so the getters answer afterwards. A space set by setResultWithSpace
 * rides along in every later result.
 */
package com.samsung.android.app.icalendar.core.request;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * One import or export request, read from the intent that started a RequestHandlingService. Its
 * result goes back through the PendingIntent the caller put in EXTRA_CALLBACK, or is kept here.
 */
public class DataRequest {
    /**
     * Request type and data source arrive as enum constant names, the data URIs as a list of
     * strings.
     */
    public static final String EXTRA_REQUEST_TYPE = "request_type";
    public static final String EXTRA_DATA_SOURCE = "data_source";
    public static final String EXTRA_DATA_URIS = "data_uris";
    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MESSAGE = "result_message";
    public static final String EXTRA_REQUIRED_SPACE = "required_space";
    public static final String EXTRA_OUTPUT_URIS = "output_uris";
    public static final String EXTRA_OUTPUT_STRINGS = "output_strings";
    public static final String EXTRA_PROCESSED = "processed";
    public static final String EXTRA_TOTAL = "total";
    public static final String EXTRA_REQUEST_ID = "request_id";

    /** A result or progress of the request with that id, posted on the EventBus for ICalService. */
    public static class ResultEvent {
        public final String requestId;
        public final Intent result;

        ResultEvent(String requestId, Intent result) {
            this.requestId = requestId;
            this.result = result;
        }
    }

    public enum RequestType {IMPORT, EXPORT}

    public enum DataSource {CONTENT_URI, FILE_URI, STRING_EXTRA, STRING_LIST_EXTRA}

    /**
     * PROGRESS marks the intermediate intents of updateProgress; the other codes pass through
     * deliverResult.
     */
    public enum ResultCode {SUCCESS, INVALID_DATA, UNKNOWN_ERROR, PERMISSION_ERROR, STORAGE_FULL, PROGRESS}

    private final Context context;
    private final RequestType requestType;
    private final DataSource dataSource;
    private final ArrayList<Uri> dataUris;
    private final PendingIntent callback;
    private final String requestId;
    private ResultCode resultCode;
    private String resultMessage;
    private long requiredSpace;
    /**
     * Time of the last progress sent, in epoch milliseconds; starting at 0 lets the first call
     * pass the interval check.
     */
    private long lastProgressTime;

    public DataRequest(Context context, Intent intent) {
        this.context = context;
        // A missing or unknown name gives null, which makes isValid false instead of throwing
        // here.
        this.requestType = intent == null ? null : valueOf(RequestType.class, intent.getStringExtra(EXTRA_REQUEST_TYPE));
        this.dataSource = intent == null ? null : valueOf(DataSource.class, intent.getStringExtra(EXTRA_DATA_SOURCE));
        // Each string is parsed as a Uri; without the extra, dataUris stays null rather than
        // empty.
        ArrayList<String> uris = intent == null ? null : intent.getStringArrayListExtra(EXTRA_DATA_URIS);
        if (uris == null) {
            this.dataUris = null;
        } else {
            this.dataUris = new ArrayList<>();
            for (String uri : uris) {
                this.dataUris.add(Uri.parse(uri));
            }
        }
        this.callback = intent == null ? null : intent.getParcelableExtra(EXTRA_CALLBACK);
        this.requestId = intent == null ? null : intent.getStringExtra(EXTRA_REQUEST_ID);
    }

    /** The constant of that name; null for none or an unknown name. */
    private static <T extends Enum<T>> T valueOf(Class<T> type, String name) {
        try {
            // Enum.valueOf throws IllegalArgumentException for a name matching no constant, e.g.
            // "import" in lower case, and that case becomes null.
            return name == null ? null : Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isValid() {
        return requestType != null && dataSource != null;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public ArrayList<Uri> getDataUris() {
        return dataUris;
    }

    /** Import writes the calendar; export reads it. */
    public String[] getRequiredPermissions() {
        // Any type other than IMPORT, null included, asks only for read permission.
        return requestType == RequestType.IMPORT
                ? new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}
                : new String[]{Manifest.permission.READ_CALENDAR};
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResult(ResultCode code, String message) {
        deliverResult(code, message, null, null, null);
    }

    public void setResultWithSpace(ResultCode code, String message, long space) {
        // Stored before setResult so deliverResult puts it into this result; it also stays for
        // later results.
        this.requiredSpace = space;
        setResult(code, message);
    }

    /** Sends processed/total to the caller at most once per interval (ms), and always the last. */
    public void updateProgress(int processed, int total, int interval) {
        long now = System.currentTimeMillis();
        // Drops only intermediate updates: with interval 500, a call 200 ms after the last send is
        // skipped unless processed has reached total, so 100 of 100 is always sent.
        if (processed < total && now - lastProgressTime < interval) {
            return;
        }
        lastProgressTime = now;
        Intent progress = new Intent();
        // The code goes in as a Serializable enum, as in deliverResult, so receivers read it with
        // getSerializableExtra.
        progress.putExtra(EXTRA_RESULT_CODE, ResultCode.PROGRESS);
        progress.putExtra(EXTRA_PROCESSED, processed);
        progress.putExtra(EXTRA_TOTAL, total);
        send(progress);
    }

    /** Keeps the result and hands it to the caller; false when the caller could not take it. */
    public boolean deliverResult(ResultCode code, String message, Intent extras, ArrayList<Uri> uris, ArrayList<String> strings) {
        this.resultCode = code;
        this.resultMessage = message;
        // Caller-given extras are filled in place and sent, so that Intent is changed by this
        // call.
        Intent result = extras != null ? extras : new Intent();
        result.putExtra(EXTRA_RESULT_CODE, code);
        result.putExtra(EXTRA_RESULT_MESSAGE, message);
        result.putExtra(EXTRA_REQUIRED_SPACE, requiredSpace);
        if (uris != null) {
            result.putParcelableArrayListExtra(EXTRA_OUTPUT_URIS, uris);
            for (Uri uri : uris) {
                // One content URI is enough to set the read grant flag for the whole Intent; other
                // schemes add nothing.
                if ("content".equals(uri.getScheme())) {
                    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        }
        if (strings != null) {
            result.putStringArrayListExtra(EXTRA_OUTPUT_STRINGS, strings);
        }
        return send(result);
    }

    private boolean send(Intent result) {
        // With a request id the EventBus post wins and the callback is not used.
        if (requestId != null) {
            EventBus.getDefault().post(new ResultEvent(requestId, result));
            return true;
        }
        // With no way back the result is only logged, and still counts as delivered.
        if (callback == null) {
            Log.i("DataRequest", requestType + " " + result.getSerializableExtra(EXTRA_RESULT_CODE) + ": "
                    + result.getStringExtra(EXTRA_RESULT_MESSAGE) + " " + result.getParcelableArrayListExtra(EXTRA_OUTPUT_URIS));
            return true;
        }
        try {
            callback.send(context, 0, result);
            return true;
        } catch (PendingIntent.CanceledException e) {
            Log.e("DataRequest", "Caller is gone: " + e.getMessage());
            return false;
        }
    }
}
