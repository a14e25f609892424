package ax;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Sends the alert screens' actions to each other inside the app. */
public final class AlertBroadcaster {
    private AlertBroadcaster() {
    }

    /** To the ringing service's in-process receiver. */
    public static void send(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /** To the app's registered receivers (the alert popup), limited to this package. */
    public static void sendLocalAction(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
