/*
 * Backs up the app's preferences as a typed JSON object and restores them, running on the task
 * executor. run picks backup or restore from the request and opens the stream from the file
 * descriptor, else the first URI, else the save folder. It reports the outcome to the callback,
 * then to the response broadcast for request codes up to 3, then to onDone. The role-only
 * constructors serve other tasks, a disposable preview filter and a widget reader, and leave
 * request null, so execute needs the request constructor.
 */
package a8;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import common.AppTrace;
import executor.TaskExecutor;
import j10.BnrCallback;
import ju.ActiveCpResolver;
import qs.Logger;
import vt.BnrRequest;
import vt.BnrResponse;

/**
 * Backs up the settings (com.android.calendar_preferences) into one JSON file, or restores them
 * from it, off the main thread. Requests 0 to 3 use the file "calendar_setting.json" in SAVE_PATH
 * (or the first document URI given) and answer with a response broadcast; requests 4 and 5 use the
 * given file descriptor and answer through the callback.
 */
public class BnrTask {
    public static final String FILE_NAME = "calendar_setting.json";
    private static final String TAG = "CalendarSettingBnR";

    private final Context context;
    private final BnrRequest request;
    private final ParcelFileDescriptor fileDescriptor;
    private final BnrCallback callback;
    private final Runnable onDone;

    /** Role 15: the settings preview's sample-event task, which only filters and can be disposed. */
    private final int role;
    /**
     * Volatile so that a dispose on one thread is seen by isDisposed on another. dispose and
     * cancel both set it, and nothing clears it.
     */
    private volatile boolean disposed;

    public BnrTask(Context context, int role) {
        this.context = context;
        this.request = null;
        this.fileDescriptor = null;
        this.callback = null;
        this.onDone = null;
        this.role = role;
    }

    /** Role 2: the widget whose upcoming events {@link #loadUpcoming} reads (-1: all shown calendars). */
    private int widgetId = -1;

    /**
     * Delegates to the role constructor, so request, streams and callbacks stay null, and only
     * widgetId is added.
     */
    public BnrTask(Context context, int widgetId, int role) {
        this(context, role);
        this.widgetId = widgetId;
    }

    /** Role 2: the brief-upcoming widget's events of the next two weeks, kept for the widget. */
    public java.util.List<todaydata.TodayItem> loadUpcoming() {
        return wm.WidgetDataSource.query(context, widgetId);
    }

    public void dispose() {
        disposed = true;
    }

    public void cancel() {
        dispose();
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** The events that overlap the period (by Julian day), in their order. */
    public static java.util.ArrayList<xx.EventItem> filterByPeriod(java.util.List<xx.EventItem> events, ev.DatePeriod period) {
        java.util.ArrayList<xx.EventItem> inPeriod = new java.util.ArrayList<>();
        for (xx.EventItem event : events) {
            // overlaps receives the event's start and end Julian days. The result keeps the input
            // order, and an empty list gives an empty result.
            if (period.overlaps(event.startDay, event.endDay)) {
                inPeriod.add(event);
            }
        }
        return inPeriod;
    }

    public BnrTask(Context context, BnrRequest request, ParcelFileDescriptor fileDescriptor, BnrCallback callback,
            Runnable onDone, int flags) {
        // The application context is kept whenever there is one, so the task does not hold the
        // caller's possibly shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
        this.fileDescriptor = fileDescriptor;
        this.callback = callback;
        this.onDone = onDone;
        this.role = flags;
    }

    public void execute() {
        // execute returns before any file is touched, and the outcome arrives only through the
        // callback, the broadcast or onDone.
        TaskExecutor.getInstance().execute(this::run);
    }

    private void run() {
        boolean success;
        try {
            // Each stream is closed by try-with-resources even when writing or parsing throws.
            if (request.isBackup()) {
                try (OutputStream out = openOutput()) {
                    out.write(backup(AppTrace.getPreferences(context)).toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                try (InputStream in = openInput()) {
                    restore(AppTrace.getPreferences(context),
                            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            success = true;
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "[BnrTask] request " + request.requestCode + " failed: " + e);
            success = false;
        }
        Logger.i(TAG, "[BnrTask] request " + request.requestCode + " success " + success);
        if (callback != null) {
            callback.complete(success);
        }
        // Codes 0 to 3 answer by broadcast, with 0 for success and 1 for failure, while 4 and 5
        // rely on the callback alone.
        if (request.requestCode <= 3) {
            ActiveCpResolver.dispatch(context, new BnrResponse(request.requestCode, success ? 0 : 1, request.source,
                    request.exportSessionTime));
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    private OutputStream openOutput() throws IOException {
        // The descriptor takes priority over URIs and the save path. Of several document URIs,
        // only the first is written.
        if (fileDescriptor != null) {
            return new FileOutputStream(fileDescriptor.getFileDescriptor());
        }
        if (request.uris != null && !request.uris.isEmpty()) {
            return context.getContentResolver().openOutputStream((Uri) request.uris.get(0));
        }
        File dir = new File(request.savePath);
        // A missing folder is created along with its parents, and if that fails the IOException
        // fails the request.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new FileOutputStream(new File(dir, FILE_NAME));
    }

    private InputStream openInput() throws IOException {
        if (fileDescriptor != null) {
            return new FileInputStream(fileDescriptor.getFileDescriptor());
        }
        if (request.uris != null && !request.uris.isEmpty()) {
            return context.getContentResolver().openInputStream((Uri) request.uris.get(0));
        }
        // Restore from the save path expects the same file name that backup writes, and a missing
        // file throws, which fails the request.
        return new FileInputStream(new File(request.savePath, FILE_NAME));
    }

    /** Each entry is written as {"type": ..., "value": ...} so that restore puts back the same type. */
    static JsonObject backup(SharedPreferences preferences) {
        JsonObject entries = new JsonObject();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Object value = entry.getValue();
            JsonObject item = new JsonObject();
            // The type tag is stored because JSON numbers lose their Java type. For example,
            // Integer 5 is written as {"type":"int","value":5} and restored with putInt, not
            // putLong.
            if (value instanceof Boolean) {
                item.addProperty("type", "boolean");
                item.addProperty("value", (Boolean) value);
            } else if (value instanceof Integer) {
                item.addProperty("type", "int");
                item.addProperty("value", (Integer) value);
            } else if (value instanceof Long) {
                item.addProperty("type", "long");
                item.addProperty("value", (Long) value);
            } else if (value instanceof Float) {
                item.addProperty("type", "float");
                item.addProperty("value", (Float) value);
            } else if (value instanceof String) {
                item.addProperty("type", "string");
                item.addProperty("value", (String) value);
            } else {
                // Values of any other type, such as string sets, are left out of the backup.
                continue;
            }
            entries.add(entry.getKey(), item);
        }
        JsonObject root = new JsonObject();
        root.add("preferences", entries);
        return root;
    }

    static void restore(SharedPreferences preferences, JsonObject root) {
        // The root must hold the preferences object that backup writes.
        JsonObject entries = root.getAsJsonObject("preferences");
        if (entries == null) {
            throw new IllegalArgumentException("no preferences in backup");
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
            JsonObject item = entry.getValue().getAsJsonObject();
            JsonElement value = item.get("value");
            // An unknown type is skipped. A missing type or value throws, and run catches that as
            // a failed request.
            switch (item.get("type").getAsString()) {
                case "boolean":
                    editor.putBoolean(entry.getKey(), value.getAsBoolean());
                    break;
                case "int":
                    editor.putInt(entry.getKey(), value.getAsInt());
                    break;
                case "long":
                    editor.putLong(entry.getKey(), value.getAsLong());
                    break;
                case "float":
                    editor.putFloat(entry.getKey(), value.getAsFloat());
                    break;
                case "string":
                    editor.putString(entry.getKey(), value.getAsString());
                    break;
                default:
                    break;
            }
        }
        // Restored keys overwrite matching ones, and keys absent from the backup stay, since
        // nothing is cleared first. commit writes before run reports the outcome.
        editor.commit();
    }
}
