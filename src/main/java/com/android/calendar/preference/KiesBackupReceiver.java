/*
 * Answers broadcast requests to back up or restore the calendar's shared preferences, doing the
 * work off the main thread and broadcasting the outcome. onReceive checks the request extras,
 * resolves an optional document Uri and hands everything to processRequest. processRequest either
 * starts a BackupRestoreTask or cancels every task in the shared runningTasks list. For a backup,
 * the task serializes the preferences to JSON, encrypts them with a key derived from the request's
 * session key, and writes them to the document Uri or to a file under the save path. A restore
 * runs the same chain in reverse, and onPostExecute turns the task's status code into a result
 * broadcast through reportResult.
 */
package com.android.calendar.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.calendar.CalendarUtils;
import app.calendar.util.CryptoUtils;
import documents.DocumentStorageAccessHelper;
import app.log.LogUtil;
import calendar.prefs.PreferenceSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KiesBackupReceiver extends BroadcastReceiver {
    private static final String TAG = "Calendar$KiesBackupReceiver";

    /**
     * Incoming request actions and their matching response actions; the mode chosen in onReceive
     * decides which response action reportResult sends.
     */
    private static final String ACTION_REQUEST_BACKUP =
            "com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR_SETTING";
    private static final String ACTION_RESULT_BACKUP =
            "com.samsung.android.intent.action.RESPONSE_BACKUP_CALENDAR_SETTING";
    private static final String ACTION_REQUEST_RESTORE =
            "com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR_SETTING";
    private static final String ACTION_RESULT_RESTORE =
            "com.samsung.android.intent.action.RESPONSE_RESTORE_CALENDAR_SETTING";
    /**
     * Requests are read through ACTION, SAVE_PATH, SESSION_KEY and SOURCE, while responses are
     * written with RESULT, ERR_CODE, REQ_SIZE and SOURCE.
     */
    private static final String EXTRA_ACTION = "ACTION";
    private static final String EXTRA_RESULT = "RESULT";
    private static final String EXTRA_ERROR_CODE = "ERR_CODE";
    private static final String EXTRA_DATA_SIZE = "REQ_SIZE";
    private static final String EXTRA_DATA_PATH = "SAVE_PATH";
    private static final String EXTRA_SESSION_KEY = "SESSION_KEY";
    private static final String EXTRA_SOURCE = "SOURCE";

    /**
     * The same name is used for the plain file under the save path and for the document requested
     * by copyUriToFile.
     */
    private static final String PREFERENCE_IN_JSON_FILENAME = "CalendarPreferences.json";

    /**
     * Mode values say which direction a request runs; SUCCESS and FAILURE go into the RESULT
     * extra, while the detailed status goes into ERR_CODE.
     */
    private static final int KIES_BACKUP = 0;
    private static final int KIES_RESTORE = 1;
    private static final int KIES_SUCCESS = 0;
    private static final int KIES_FAILURE = 1;

    /**
     * Holds everything one task needs; when fileUri and context are both set, the Uri is used in
     * place of the file under savePath.
     */
    public static class BackupRequest {
        public Context context;
        public int mode;
        public String savePath;
        public int action;
        public String sessionKey;
        public String source;
        public Uri fileUri;
    }

    /**
     * status is 0 on success and 1 for a general failure. It is 2 for insufficient storage, with
     * size then holding the bytes needed, and 3 when no backup data can be found.
     */
    public static class BackupResult {
        public Context context;
        public int mode;
        public int status;
        public int size;
        public String source;
        public Uri fileUri;
    }

    public static class BackupRestoreTask extends AsyncTask<BackupRequest, Object, BackupResult> {
        /**
         * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read;
         * both streams are left open for the caller to close.
         */
        public static boolean copyStream(InputStream source, OutputStream destination) throws IOException {
            int read;
            byte[] buffer = new byte[1024];
            while ((read = source.read(buffer, 0, buffer.length)) != -1) {
                destination.write(buffer, 0, read);
            }
            return read > 0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Registers the task on the main thread before it runs, so a later cancel request can
            // find it; the list is shared, hence the lock on it.
            synchronized (getRunningTasks()) {
                getRunningTasks().add(this);
            }
        }

        @Override
        public BackupResult doInBackground(BackupRequest... params) {
            // Only the first request is used; a null result makes onPostExecute broadcast nothing.
            if (params == null || params.length == 0) {
                LogUtil.error(TAG, "Invalid backup/restore request passed to AsyncTask");
                return null;
            }

            BackupRequest r = params[0];
            BackupResult result = new BackupResult();
            result.context = r.context;
            result.mode = r.mode;
            // Starts as success; each failure path overwrites status before returning.
            result.status = 0;
            result.size = 0;
            result.source = r.source;
            result.fileUri = r.fileUri;

            PreferenceSerializer serializer = new PreferenceSerializer(r.context,
                    "com.android.calendar_preferences");
            File file = new File(r.savePath + "/" + PREFERENCE_IN_JSON_FILENAME);
            // Built before the switch so both modes share one cipher setup and one key derived
            // from the request's session key.
            Cipher cipher = CryptoUtils.createCipher();
            SecretKeySpec key = CryptoUtils.deriveKey(r.sessionKey);

            byte[] buf = null;
            try {
                switch (r.mode) {
                    case KIES_BACKUP: {
                        String serialized = serializer.serialize();
                        if (serialized == null) {
                            LogUtil.error(TAG, "Backup failed");
                            result.status = 1;
                            return result;
                        }

                        // These UTF-8 bytes are what gets encrypted, and their length is checked
                        // against free internal storage; for example, 4096 bytes with 1000 free
                        // ends with status 2 and size 4096.
                        buf = serialized.getBytes("UTF-8");
                        long free = CalendarUtils.getAvailableInternalBytes();
                        if (buf.length > free) {
                            LogUtil.error(TAG, "Insufficient storage available: required " + buf.length +
                                    " bytes, available " + free + " bytes");
                            result.size = buf.length;
                            result.status = 2;
                            return result;
                        }

                        // The document Uri is used only when both it and context are present,
                        // otherwise the file. Resources close in reverse order: the encrypting
                        // stream first, then the byte source, then the destination.
                        try (OutputStream os = result.fileUri != null && result.context != null
                                ? result.context.getContentResolver().openOutputStream(result.fileUri)
                                : new FileOutputStream(file);
                             InputStream is = new ByteArrayInputStream(buf);
                             OutputStream encryptedOs = CryptoUtils.encryptStream(os, cipher, key)) {
                            // Encrypt and write preferences
                            copyStream(is, encryptedOs);
                        }
                        break;
                    }

                    case KIES_RESTORE: {
                        // Without a usable document Uri the backup file must exist, or status 3 is
                        // returned; with both Uri and context the file is not checked here.
                        if ((r.fileUri == null || result.context == null) && !file.exists()) {
                            LogUtil.error(TAG, "Cannot locate backup data");
                            result.status = 3;
                            return result;
                        }

                        // Chooses the source the same way as backup; the decrypted bytes are
                        // gathered in memory, decoded as UTF-8 and handed to the serializer to
                        // apply.
                        try (InputStream is = r.fileUri != null && result.context != null
                                ? result.context.getContentResolver().openInputStream(result.fileUri)
                                : new FileInputStream(file);
                             InputStream decryptedIs = CryptoUtils.decryptStream(is, cipher, key);
                             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                            // Decrypt and restore preferences
                            copyStream(decryptedIs, baos);
                            buf = baos.toByteArray();
                            serializer.deserialize(new String(buf, "UTF-8"));
                        }
                        break;
                    }
                }
            } catch (IOException e) {
                // Report lack of storage when the processed data exceeds the free space
                int length = buf != null ? buf.length : 0;
                // buf is still null if the failure came before it was filled, so length is 0 and
                // this falls to the general failure. Otherwise a buffer larger than the free
                // space, e.g. 5000 bytes against 3000 free, is reported as status 2 with size
                // 5000.
                long free = CalendarUtils.getAvailableInternalBytes();
                if (length > free) {
                    LogUtil.error(TAG, "Insufficient storage available: required " + length +
                            " bytes, available " + free + " bytes");
                    result.size = length;
                    result.status = 2;
                } else {
                    LogUtil.error(TAG, "I/O exception occurred: " + e.getMessage());
                    result.size = 0;
                    result.status = 1;
                }
            } catch (InvalidKeyException e) {
                // A key the cipher rejects counts as a general failure, with size left at 0.
                LogUtil.error(TAG, "Invalid Key exception occurred: " + e.getMessage());
                result.status = 1;
            }
            return result;
        }

        @Override
        public void onPostExecute(BackupResult result) {
            if (result == null) {
                return;
            }

            // Status 0 maps to a RESULT of success and any other status to failure, while the raw
            // status travels as ERR_CODE; status 3, for example, sends RESULT 1 and ERR_CODE 3.
            int success = (result.status == 0) ? KIES_SUCCESS : KIES_FAILURE;
            KiesBackupReceiver.reportResult(result.context, result.mode, success,
                    result.status, result.size, result.source);

            // The task leaves the list only here, after the broadcast. Cancelled tasks do not
            // reach onPostExecute and were already polled off the list by processRequest.
            synchronized (getRunningTasks()) {
                getRunningTasks().remove(this);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Shared by every task and by processRequest; each access in this class locks on the list
     * itself.
     */
    public static final LinkedList runningTasks = new LinkedList();
    public static LinkedList getRunningTasks() {
        return runningTasks;
    }

    /**
     * Takes the first save-path Uri the helper reports for the intent and maps it to the JSON
     * document Uri through copyUriToFile. With no save path the result is null, and the task falls
     * back to the file under SAVE_PATH.
     */
    public static Uri resolveFileUri(Context context, Intent intent) {
        return DocumentStorageAccessHelper.getSavePathUris(context, intent).stream()
                .findFirst()
                .map(pathUri -> copyUriToFile(context, pathUri))
                .orElse(null);
    }

    public static void processRequest(Context context, int mode, String path, int action,
                                      String sessionKey, String source, Uri uri) {
        LogUtil.infoDetail(TAG, "processRequest: action=" + action + ", fileUri null ? " + (uri == null));

        BackupRequest r;
        // ACTION 2 cancels and 0 starts work; any other value is ignored, so no response is
        // broadcast for it.
        switch (action) {
            case 2:
                // Cancel all running tasks
                synchronized (getRunningTasks()) {
                    BackupRestoreTask task;
                    // poll empties the list while cancelling. cancel(false) lets a running
                    // doInBackground finish but skips onPostExecute, so no result broadcast
                    // follows.
                    while ((task = (BackupRestoreTask) getRunningTasks().poll()) != null) {
                        task.cancel(false);
                    }
                }
                break;

            case 0:
                // Start a backup or restore
                r = new BackupRequest();
                r.context = context;
                r.mode = mode;
                r.savePath = path;
                r.action = action;
                r.sessionKey = sessionKey;
                r.source = source;
                r.fileUri = uri;
                // The request keeps the caller's context, which the task later uses both to open
                // the Uri and to send the broadcast.
                new BackupRestoreTask().execute(r);
                break;
        }
    }

    public static void reportResult(Context context, int mode, int action, int errorCode, int dataSize, String source) {
        String resultAction = null;

        // Only the two modes are expected, and the response action is paired with the request
        // direction.
        switch (mode) {
            case KIES_BACKUP:
                resultAction = ACTION_RESULT_BACKUP;
                break;

            case KIES_RESTORE:
                resultAction = ACTION_RESULT_RESTORE;
                break;
        }

        Intent intent = new Intent(resultAction);
        intent.putExtra(EXTRA_RESULT, action);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(EXTRA_DATA_SIZE, dataSize);
        intent.putExtra(EXTRA_SOURCE, source);
        context.sendBroadcast(intent);
    }

    public static void broadcastResponse(Context context, int mode, int result, int errCode, int size, String source) {
        // Sends the same broadcast as reportResult; onReceive uses it for requests rejected before
        // any task starts.
        reportResult(context, mode, result, errCode, size, source);
    }

    public static Uri copyUriToFile(Context context, Uri uri) {
        // Asks the helper for a document named after the JSON file under the given directory Uri.
        return DocumentStorageAccessHelper.createDocumentUri(context, uri, PREFERENCE_IN_JSON_FILENAME, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.error(TAG, "Invalid context or intent");
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            LogUtil.error(TAG, "Received intent with no action");
            return;
        }

        // Only the two request actions are handled; any other action is dropped without a
        // response.
        if (!action.equals(ACTION_REQUEST_BACKUP) && !action.equals(ACTION_REQUEST_RESTORE)) {
            LogUtil.error(TAG, "Received intent with unsupported action " + action);
            return;
        }

        final int mode = action.equals(ACTION_REQUEST_BACKUP) ?
                KIES_BACKUP : KIES_RESTORE;
        final String path = intent.getStringExtra(EXTRA_DATA_PATH);
        final int actionExtra = intent.getIntExtra(EXTRA_ACTION, -1);
        final String sessionKey = intent.getStringExtra(EXTRA_SESSION_KEY);
        final String source = intent.getStringExtra(EXTRA_SOURCE);

        // A missing extra is answered at once with RESULT and ERR_CODE both 1 and size 0; source
        // may itself be null in that reply.
        if (path == null || actionExtra == -1 || sessionKey == null || source == null) {
            LogUtil.error(TAG, "Received malformed request");
            broadcastResponse(context, mode, KIES_FAILURE, KIES_FAILURE, 0, source);
            return;
        }

        final Uri documentUri = resolveFileUri(context, intent);
        processRequest(context, mode, path, actionExtra, sessionKey, source, documentUri);
    }
}
