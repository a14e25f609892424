/*
 * Wraps the process-wide LocalBroadcastManager, so intents sent here reach only receivers
 * registered through it in this app.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Broadcasts inside the app only (the alarm screens listen here). */
public final class IntentBroadcaster {
    private final LocalBroadcastManager manager;

    private IntentBroadcaster(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * A new wrapper per call still shares one manager, since LocalBroadcastManager.getInstance
     * returns a single instance.
     */
    public static IntentBroadcaster getInstance(Context context) {
        return new IntentBroadcaster(context);
    }

    /**
     * False when no registered receiver matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /**
     * The manager holds each receiver until it is passed here.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
