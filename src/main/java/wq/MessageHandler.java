/*
 * Turns each accepted Messenger request into a service start and sends the service's results back
 * over the same Messenger. handleMessage checks the caller with isAllowed, gives the request a new
 * id, keeps the reply Messenger under that id in clients and starts the export or import service
 * with the id in the intent. The service's answers arrive as EventBus ResultEvents in onResult,
 * which finds the Messenger by id and passes the result to reply. The handler registers on the bus
 * at the first accepted request.
 */
package wq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.app.icalendar.ExportCalendarDataService;
import com.samsung.android.app.icalendar.ICalService;
import com.samsung.android.app.icalendar.ImportCalendarDataService;
import com.samsung.android.app.icalendar.core.request.DataRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import qs.Logger;

/**
 * The Messenger handler of ICalService. A caller signed with one of the service's known
 * certificates (or the app itself) sends MSG_EXPORT or MSG_IMPORT with the request's extras
 * (data_source, data_uris) in the message data; the request runs in the export or import service
 * and each progress and the result go back to the message's replyTo as MSG_RESULT. Other callers
 * get MSG_RESULT with PERMISSION_ERROR.
 */
public class MessageHandler extends Handler {
    public static final int MSG_EXPORT = 1;
    public static final int MSG_IMPORT = 2;
    public static final int MSG_RESULT = 3;

    private final Context service;
    /**
     * Maps a request id to the caller's reply Messenger; an entry stays until the first result for
     * that id that is not PROGRESS.
     */
    private final Map<String, Messenger> clients = new HashMap<>();
    private int nextId;

    public MessageHandler(Context service) {
        // Uses the main looper, matching the MAIN thread mode of onResult, so clients and nextId
        // are only touched on one thread.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_EXPORT && msg.what != MSG_IMPORT) {
            super.handleMessage(msg);
            return;
        }
        if (!isAllowed(msg.sendingUid)) {
            Logger.warn("ICalendar", ICalService.serviceTag + "Refused caller uid " + msg.sendingUid);
            Intent refused = new Intent()
                    .putExtra(DataRequest.EXTRA_RESULT_CODE, DataRequest.ResultCode.PERMISSION_ERROR)
                    .putExtra(DataRequest.EXTRA_RESULT_MESSAGE, "Caller not allowed.");
            reply(msg.replyTo, refused);
            return;
        }
        // Registers on first use; EventBus rejects a second register of the same subscriber, so
        // the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pre-increment makes the first id "1". It is a string because it goes out as an extra and
        // comes back as event.requestId.
        String requestId = String.valueOf(++nextId);
        clients.put(requestId, msg.replyTo);
        Bundle data = msg.getData();
        // The caller's extras go in first, so any request type or id keys of its own are
        // overwritten by the two extras set after them.
        Intent intent = new Intent(service, msg.what == MSG_EXPORT ? ExportCalendarDataService.class : ImportCalendarDataService.class)
                .putExtras(data)
                .putExtra(DataRequest.EXTRA_REQUEST_TYPE, (msg.what == MSG_EXPORT ? DataRequest.RequestType.EXPORT : DataRequest.RequestType.IMPORT).name())
                .putExtra(DataRequest.EXTRA_REQUEST_ID, requestId);
        service.startService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(DataRequest.ResultEvent event) {
        // Any code but PROGRESS, including a missing one, ends the request. For PROGRESS,
        // PROGRESS, then a final code, the client is looked up twice and removed on the third
        // result.
        boolean last = event.result.getSerializableExtra(DataRequest.EXTRA_RESULT_CODE) != DataRequest.ResultCode.PROGRESS;
        Messenger client = last ? clients.remove(event.requestId) : clients.get(event.requestId);
        reply(client, event.result);
    }

    private static void reply(Messenger client, Intent result) {
        // A caller with no replyTo, or an id no longer in clients, gets nothing.
        if (client == null) {
            return;
        }
        Message answer = Message.obtain(null, MSG_RESULT);
        answer.setData(result.getExtras());
        try {
            client.send(answer);
        } catch (RemoteException e) {
            Logger.warn("ICalendar", ICalService.serviceTag + "Client is gone.");
        }
    }

    /** The app itself, or a package signed with one of ICalService.knownSignatures. */
    private boolean isAllowed(int uid) {
        PackageManager pm = service.getPackageManager();
        // A uid can hold several packages, and one allowed package is enough; a uid with no
        // packages gives null.
        String[] packages = pm.getPackagesForUid(uid);
        if (packages == null) {
            return false;
        }
        for (String name : packages) {
            if (name.equals(service.getPackageName())) {
                return true;
            }
            try {
                PackageInfo info = pm.getPackageInfo(name, PackageManager.GET_SIGNATURES);
                if (info.signatures == null) {
                    continue;
                }
                for (Signature signature : info.signatures) {
                    for (Signature known : ICalService.knownSignatures) {
                        if (known.equals(signature)) {
                            return true;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed any more
            }
        }
        return false;
    }
}
