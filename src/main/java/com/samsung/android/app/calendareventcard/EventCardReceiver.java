/*
 * Logs each broadcast's action, then wraps a ReceiverTask built from this receiver, the context
 * and 8 in an AsyncTaskChain set to run on ThreadPool.background, and starts it.
 */
package com.samsung.android.app.calendareventcard;

import receiver.ReceiverTask;

import qs.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import concurrent.AsyncTaskChain;

import executor.ThreadPool;

public class EventCardReceiver extends BroadcastReceiver {
    /**
     * Final, and set to 0 in the static block.
     */
    public static final int defaultId;

    static {
        defaultId = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.info("EventCardReceiver", "onReceive : action = " + intent.getAction());
        new AsyncTaskChain(
                new ReceiverTask(this, context, 8),
                2).runOn(ThreadPool.background).start();
    }
}
