/*
 * Logs the received action and starts the event sync service for every broadcast, whatever its
 * action; no extras are passed on.
 */
package com.android.calendar.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.calendar.FacebookEventSyncService;
import qs.Logger;

public class FacebookEventUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("FBEventUpdateReceiver", "onReceive:" + intent.getAction());
        context.startService(new Intent(context, FacebookEventSyncService.class));
    }
}
