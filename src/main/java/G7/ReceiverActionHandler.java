package G7;

import Ag.BixbyRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.receiver.smartthings.HomeHubBroadcastReceiver;

import java.util.function.Consumer;

/**
 * Kind 4: the smart-home hub's request: the Samsung account's calendars are made to sync (so the
 * answer, given after the request's delay, has them), then the request runs with the broadcast
 * kept open until it ends.
 */
public final class ReceiverActionHandler implements Consumer<String> {
    private final BroadcastReceiver receiver;
    private final Context context;
    private final Intent intent;
    private final int kind;

    public ReceiverActionHandler(BroadcastReceiver receiver, Context context, Intent intent, int kind) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void accept(String action) {
        if (kind != 4) {
            throw new IllegalArgumentException("kind " + kind);
        }
        HomeHubBroadcastReceiver.ensureSamsungAccountSyncable(context);
        BroadcastReceiver.PendingResult pendingResult = receiver.goAsync();
        ((HomeHubBroadcastReceiver) receiver).handleHomeHubRequest(context, pendingResult, BixbyRequest.fromIntent(intent));
    }
}
