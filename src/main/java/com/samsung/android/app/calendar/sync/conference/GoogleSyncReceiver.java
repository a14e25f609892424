/*
 * Reacts to any broadcast it receives by logging the action and running a conference sync off the
 * main thread.
 */
package com.samsung.android.app.calendar.sync.conference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import conference.ConferenceSyncer;

import log.Logger;

public class GoogleSyncReceiver extends BroadcastReceiver {

    /**
     * Each receiver instance has one worker thread, so syncs queued on it run one at a time in
     * arrival order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("CalendarConference",
                "[GoogleSyncReceiver] onReceive : " + intent.getAction());

        executor.execute(() -> runConferenceSync(context));
    }

    private static void runConferenceSync(Context context) {
        ConferenceSyncer.sync(context);
    }
}
