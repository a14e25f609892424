/*
 * Handles the score-refresh alarm by queuing two messages on the shared LiveScoreManager Handler:
 * first one with what 400 carrying the "Event_id" extra, which may be null, then a refresh with
 * what 300. Because both go to the same handler in that order, the event id is queued ahead of the
 * refresh.
 */
package com.android.calendar.livescore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import qs.Logger;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long time = System.currentTimeMillis();
        LiveScoreManager manager = LiveScoreManager.getInstance(context);
        String eventId = intent.getStringExtra("Event_id");
        Logger.debug("OPEN_AlarmReceiver", "Reminder triggered for Score refresh alarm receiver: " + System.currentTimeMillis() + ", event id: "+eventId);
        sendEventIdMessage(manager, time, eventId);
        sendRefreshMessage(manager);
    }

    private void sendRefreshMessage(LiveScoreManager manager) {
        Handler handler1 = manager.getHandler();
        StringBuilder sb = new StringBuilder();
        sb.append("Has messages : ");
        sb.append(handler1.hasMessages(300));
        Logger.debug("OPEN_AlarmReceiver", sb.toString());
        // The hasMessages check stops a second refresh from being queued while one is still
        // pending, so alarms that fire close together don't stack refreshes.
        if(!handler1.hasMessages(300)) {
            handler1.sendEmptyMessage(300);
        }
    }

    private void sendEventIdMessage(LiveScoreManager manager, long t, String s) {
        Handler handler1 = manager.getHandler();
        // Message.obtain takes a message from the shared pool rather than allocating one; the
        // handler reads the event id from obj.
        Message msg = Message.obtain();
        msg.what = 400;
        msg.obj = s;
        handler1.sendMessage(msg);
    }
}
