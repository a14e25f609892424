/*
 * Runs a bound service that accepts import and export requests from other apps over a Messenger,
 * checks each caller against a package and signature allow-list, and answers on the request's
 * replyTo Messenger. Incoming messages go through ServiceHandler, which stamps the sender's uid,
 * checks the caller and then either dispatches straight to the import or export path or first asks
 * the user for calendar permissions through PermissionCheckActivity. Deferred requests are parked
 * in a map keyed by request code until an EventBus result event arrives. The handler's last caller
 * uid is shared state: the export path reads it to decide which packages get read access to the
 * exported files.
 */
package com.android.calendar.icalendar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.SparseArray;

import com.android.calendar.util.log.Logger;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.activity.PermissionCheckActivity;
import com.android.calendar.common.permission.event.PermissionResultEvent;
import com.android.calendar.common.permission.event.PermissionStateEvent;
import com.android.calendar.common.permission.group.Groups;
import com.android.calendar.icalendar.backup.CalendarBackup;
import com.android.calendar.icalendar.importer.CalendarImporter;
import com.android.calendar.icalendar.result.ImportResult;
import com.android.calendar.icalendar.settings.ImportSettings;
import com.samsung.android.calendar.R;
import com.samsung.ical.parser.ParserFactory;
import com.samsung.ical.model.ImportData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ICalService extends Service {

    private static final String TAG = "ICalendar";
    private static final String LOG_PREFIX = Logger.getPrefix("ICalService");
    /**
     * Caller packages accepted by PermissionUtils.isAllowedCaller, checked together with
     * ALLOWED_SIGNATURES on every incoming message.
     */
    public static final String[] ALLOWED_PACKAGES = new String[]{
            "com.samsung.knox.bnr",
            "com.samsung.knox.securefolder"
    };

    /**
     * Certificates accepted for callers, built from Base64-encoded bytes with default flags;
     * handleMessage passes them to isAllowedCaller.
     */
    private static final Signature[] ALLOWED_SIGNATURES = new Signature[]{
            new Signature(Base64.decode(
            "MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIxCzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoGA1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENlcnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUAA4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoMdhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQswCQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6MAZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhxN+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2WzoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==",
            0)),
            new Signature(Base64.decode(
            "MIIEqDCCA5CgAwIBAgIJALOZgIbQVs/6MA0GCSqGSIb3DQEBBAUAMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbTAeFw0wODA0MTUyMjQwNTBaFw0zNTA5MDEyMjQwNTBaMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbTCCASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBAJx4BZKsDV04HN6qZezIpgBuNkgMbXIHsSARvlCGOqvitV0Amt9xRtbyICKAx81Ne9smJDuKgGwms0sTdSOkkmgiSQTcAUk+fArPGgXIdPabA3tgMJ2QdNJCgOFrrSqHNDYZUer3KkgtCbIEsYdeEqyYwap3PWgAuer95W1Yvtjo2hb5o2AJnDeoNKbf7be2tEoEngeiafzPLFSW8s821k35CjuNjzSjuqtM9TNxqydxmzulh1StDFP8FOHbRdUeI0+76TybpO35zlQmE1DsU1YHv2mi/0qgfbX36iANCabBtJ4hQC+J7RGQiTqrWpGA8VLoL4WkV1PPX8GQccXuyCcCAQOjgfwwgfkwHQYDVR0OBBYEFE/koLPdnLop9x1yh8Tnw48ghsKZMIHJBgNVHSMEgcEwgb6AFE/koLPdnLop9x1yh8Tnw48ghsKZoYGapIGXMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbYIJALOZgIbQVs/6MAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQEEBQADggEBAFclUbjZOh9z3g9tRp+G2tZwFAApPIigzXzXeLc9r8wZf6t25iEuVsHHYc/EL9cz3lLFCuCIFM78CjtaGkNGBU2Cnx2CtCsgSL+ItdFJKe+F9g7dEtctVWV+IuPoXQTIMdYT0Zk4u4mCJH+jISVroS0dao+S6h2xw3Mxe6DAN/DRr/ZFrvIkl5+6bnoUvAJccbmBOM7z3fwFlhfPJIRc97QNY4L3J17XOElatuWTG5QhdlxJG3L7aOCA29tYwgKdNHyLMozkPvaosVUz7fvpib1qSN1LIC7alMarjdW4OZID2q4u1EYjLk/pvZYTlMYwDlE448/Shebk5INTjLixs1c=",
            0))
    };

    /**
     * Created on the thread that constructs the service, so every request is handled one at a time
     * on that thread's looper.
     */
    private final ServiceHandler mHandler = new ServiceHandler();

    /**
     * Wraps mHandler so remote callers can post Messages to it through the binder that onBind
     * returns.
     */
    private final Messenger mMessenger = new Messenger(mHandler);



    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // The handler registers with EventBus only when a permission request is made, so it is
        // unregistered only if that happened.
        if (EventBus.getDefault().isRegistered(mHandler)) {
            EventBus.getDefault().unregister(mHandler);
        }
        super.onDestroy();
    }

    /**
     * Parses and imports each URI string in the "uri" list in order and stops at the first
     * failure, sending one error reply. Files imported before the failing one are not rolled back
     * here. Returns true and sends result code 0 only after every file succeeded; an empty list
     * also counts as success.
     */
    private boolean processImportRequest(Message msg) {
        if (msg == null || msg.obj == null || !(msg.obj instanceof Bundle)) {
            sendErrorResponse(msg, "Message data is empty or not a Bundle");
            return false;
        }
        Bundle bundle = (Bundle) msg.obj;
        // A missing key gives null here, and that is rejected below; an empty list is not.
        ArrayList<String> uris = bundle.getStringArrayList("uri");

        if (uris == null) {
            sendErrorResponse(msg, "Message data bundle is missing a mandatory key 'uri'");
            return false;
        }

        ParserFactory parserFactory = ParserFactory.getInstance();

        for (String uriString : uris) {
            Uri uri = Uri.parse(uriString);
            // A null parse result aborts the whole request, unlike the background import service,
            // which skips unparseable files.
            ImportData data = parserFactory.parse(getBaseContext(), uri);
            if (data == null) {
                String message = "Failed to parse file at " + uriString;
                sendErrorResponse(msg, message);
                return false;
            }

            // Primary settings are applied before secondary settings, so where both set the same
            // value the secondary one is applied last.
            data.applySettings(ImportSettings.getPrimarySettings(getBaseContext()));
            data.applySettings(ImportSettings.getSecondarySettings(getBaseContext()));

            CalendarImporter importer = new CalendarImporter(getApplicationContext());
            // Imports with no progress listener. Status 2 is reported as a failed import and
            // status 4 as the runtime-permission error. Any other status passes only if the result
            // carries a non-null message.
            ImportResult importResult = importer.importData(data, true, null, null);
            if (importResult == null || importResult.getStatus() == 2) {
                String message = "Failed to import file at " + uriString;
                sendErrorResponse(msg, message);
                return false;
            } else if (importResult.getStatus() == 4) {
                sendErrorResponse(msg, getString(R.string.error_runtime_permission));
                return false;
            } else if (importResult.getMessage() == null) {
                String message = "Unknown error while importing calendar data";
                sendErrorResponse(msg, message);
                return false;
            }
        }

        Logger.info(TAG, LOG_PREFIX + "Imported successfully");
        sendResponse(msg, 0, null, null);
        return true;
    }

    /**
     * Writes an events backup and a tasks backup, grants the calling uid's packages read access to
     * each file produced and replies with their URIs. Events come first in the list when both
     * exist. Fails only if storage runs out or neither export produced a file.
     */
    private boolean processExportRequest(Message msg) {
        // The null check is defensive; sendErrorResponse then only logs, because sendResponse
        // needs the request to find a reply target.
        if (msg == null) {
            sendErrorResponse(msg, "Message is null");
            return false;
        }

        CalendarBackup calendarBackup = new CalendarBackup();
        Uri eventUri = null;
        Uri taskUri = null;
        // Both exports share one try block, so a storage failure during the tasks export still
        // reports an error even though the events file may already exist.
        try {
            eventUri = calendarBackup.exportEvents(getBaseContext(), null);
            taskUri = calendarBackup.exportTasks(getBaseContext(), null);
        } catch (CalendarBackup.StorageException e) {
            sendErrorResponse(msg, "Not enough storage to complete the backup: "
                    + e.getRequiredBytes() + " bytes required");
            return false;
        }

        ArrayList<String> uris = new ArrayList<>(2);

        if (eventUri != null) {
            // Read access must be granted before the URI is sent, or the caller could not open the
            // file it receives.
            grantUriPermission(eventUri);
            uris.add(eventUri.toString());
            Logger.info(TAG, LOG_PREFIX + "Exported events: " + eventUri.toString());
        }

        if (taskUri != null) {
            grantUriPermission(taskUri);
            uris.add(taskUri.toString());
            Logger.info(TAG, LOG_PREFIX + "Exported tasks: " + taskUri.toString());
        }

        // One missing export is tolerated; for example, if only events were written, the reply
        // carries just the events URI.
        if (eventUri == null && taskUri == null) {
            sendErrorResponse(msg, "No data have been exported");
            return false;
        }

        Logger.info(TAG, LOG_PREFIX + "Exported successfully");
        sendResponse(msg, 0, null, uris);

        return true;

    }

    /**
     * Sends obj to target under the given what code. A missing target or a RemoteException is only
     * logged, so a caller that cannot be reached gets no reply.
     */
    private void sendMessage(Messenger target, int what, Object obj) {
        if (target == null) {
            Logger.error(TAG, LOG_PREFIX + "Unable to send message: recepient is not set");
            return;
        }
        // The reply has no local target handler because it is delivered through the remote
        // Messenger, not posted to a handler in this process.
        Message message = Message.obtain(null, what, obj);
        try {
            target.send(message);
        } catch (RemoteException e) {
            Logger.error(TAG, LOG_PREFIX + "RemoteException while sending message: " + e.getMessage());
        }
    }

    /**
     * Builds the reply Bundle with "result_code" (0 on success, -1 from sendErrorResponse),
     * "message" and "uri". It reuses the request's what code so the caller can match the reply to
     * its request.
     */
    private void sendResponse(Message request, int result, String message, ArrayList<String> uris) {
        if (request == null) {
            Logger.error(TAG, LOG_PREFIX + "Unable to send response: received message is null");
            return;
        }

        Messenger responseTarget = request.replyTo;
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", result);
        // A null message becomes an empty string, so the key is always present; "uri" may still be
        // null.
        bundle.putString("message", message == null? "" : message);
        bundle.putStringArrayList("uri", uris);
        sendMessage(responseTarget, request.what, bundle);
    }

    private void sendErrorResponse(Message request, String message){
        Logger.error(TAG, LOG_PREFIX + message);
        sendResponse(request, -1, message, null);
    }

    /**
     * Grants FLAG_GRANT_READ_URI_PERMISSION for uri to every package sharing the uid that getUid
     * reports, which is the uid of the last message handled.
     */
    private void grantUriPermission(Uri uri) {
        String[] packages = getPackagesForCallingUid();
        if (packages == null) {
            Logger.error(TAG, LOG_PREFIX + "Unable to grant permission: " +
                    "uid " + mHandler.getUid() + " has no packages");
            return;
        }
        for (String packageName : packages) {
            getApplicationContext().grantUriPermission(
                    packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Logger.info(TAG, LOG_PREFIX + "Granted uid " + mHandler.getUid() +
                    " read permission to uri: " + uri.toString());

        }
    }

    private String[] getPackagesForCallingUid() {
        return getApplicationContext().getPackageManager().getPackagesForUid(mHandler.getUid());
    }

    /**
     * Receives all client messages. It records the sender uid at enqueue time and either processes
     * each message at once or defers it until the user answers a calendar permission prompt.
     */
    private class ServiceHandler extends Handler {

        /**
         * Produces increasing request codes, starting at 0, that key pendingMessages and travel to
         * PermissionCheckActivity and back in the result events.
         */
        private AtomicInteger requestCounter = new AtomicInteger(0);
        /**
         * Copies of messages waiting for a permission answer, keyed by request code; entries are
         * removed once answered or after an error state event.
         */
        private SparseArray<Message> pendingMessages = new SparseArray<>();
        /**
         * Stays -1 until the first message is handled.
         */
        private int lastCallingUid = -1;

        @Override
        public void handleMessage(Message msg) {
            // Set before the allow-list check, because isAllowedCaller, the log lines and the
            // error reply all read the uid through getUid.
            lastCallingUid = msg.sendingUid;

            boolean allowed = PermissionUtils.isAllowedCaller(
                    getApplicationContext(), getUid(), ALLOWED_PACKAGES, ALLOWED_SIGNATURES);

            Logger.info(TAG, LOG_PREFIX + "Received message (type: " + msg.what + ") from uid "
                    + getUid() + " which is "
                    + (allowed ? "allowed" : "denied") + " access");

            if (!allowed) {
                sendErrorResponse(msg, "Uid " + getUid() + " is denied access to the service");
                return;
            }

            // With permissions already held the request runs at once; otherwise it is parked and
            // the user is prompted.
            if (PermissionUtils.hasPermissions(getApplicationContext(), Groups.CalendarPermission.PERMISSIONS)) {
                processMessage(msg);
            } else {
                requestPermissionAndDispatch(msg);
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Runs on the caller's binder thread when Messenger.send posts here, so
            // Binder.getCallingUid is the remote sender; handleMessage later runs on the looper
            // thread, where that uid is no longer available.
            msg.sendingUid = Binder.getCallingUid();
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        public int getUid() {
            return lastCallingUid;
        }

        /**
         * Routes what code 0 to import and 1 to export; any other value gets an error reply.
         */
        private void processMessage(Message msg){
            // Restores the uid for deferred messages, since other messages may have changed
            // lastCallingUid while this one waited for the permission answer.
            lastCallingUid = msg.sendingUid;
            switch (msg.what) {
                case 0:
                    processImportRequest(msg);
                    break;
                case 1:
                    processExportRequest(msg);
                    break;
                default:
                    sendErrorResponse(msg, "Invalid message type: " + msg.what);
                    super.handleMessage(msg);
                    break;
            }
        }

        private void requestPermissionAndDispatch(Message msg) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            int requestCode = requestCounter.getAndIncrement();
            pendingMessages.put(requestCode, Message.obtain(msg));

            Context context = getApplicationContext();
            Intent intent = new Intent(context, PermissionCheckActivity.class);
            intent.putExtra("key_permissions",
                    Groups.CalendarPermission.PERMISSIONS);
            intent.putExtra("key_request_code", requestCode);
            // Required because the activity is started from an application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Subscribe
        public void onPermissionCheckResult(PermissionResultEvent event) {
            if (event == null) {
                Logger.error(TAG, LOG_PREFIX + "Error when requesting permissions");
                return;
            }

            // Events whose code is not pending, such as answers to requests started elsewhere or
            // already answered, are ignored.
            Message msg = pendingMessages.get(event.getRequestCode());
            if (msg == null) {
                return;
            }

            // Permissions are checked again instead of trusting the event, so the request runs
            // only if they are actually held now.
            if (PermissionUtils.hasPermissions(
                    getApplicationContext(), Groups.CalendarPermission.PERMISSIONS)) {

                Logger.info(TAG, LOG_PREFIX + "User granted calendar permissions");
                processMessage(msg);
            } else {
                sendErrorResponse(msg, "User denied calendar permissions");
            }

            // Removed after processing either way, so each pending request gets exactly one
            // outcome from this method.
            pendingMessages.delete(event.getRequestCode());
        }

        @Subscribe
        public void onCheckStateEvent(PermissionStateEvent event) {
            if (event == null) {
                Logger.error(TAG, LOG_PREFIX + "Error when requesting permissions");
                return;
            }

            Message msg = pendingMessages.get(event.getRequestCode());
            if (msg == null) {
                return;
            }

            // Non-error state events leave the request pending, so a later PermissionResultEvent
            // can still complete it.
            if (event.isError()) {
                sendErrorResponse(msg, "Error when requesting permissions");
                pendingMessages.delete(event.getRequestCode());
            }

        }
    }
}
