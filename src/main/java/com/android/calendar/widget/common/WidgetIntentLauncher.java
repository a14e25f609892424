package com.android.calendar.widget.common;

import android.content.Context;
import android.content.Intent;

/** Sends the app's own actions (widgets and other components listen to them). */
public final class WidgetIntentLauncher {
    private WidgetIntentLauncher() {
    }

    /** Broadcasts the action to the app's own receivers only. */
    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public static void broadcastAction(Context context, String action) {
        sendBroadcast(context, action);
    }

    public static void sendAction(Context context, String action) {
        sendBroadcast(context, action);
    }
}
