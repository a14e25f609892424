/*
 * Each accepted value sends one local broadcast, within this app's process, telling the settings
 * month preview to redraw; only receivers registered with LocalBroadcastManager for that action
 * get it.
 */
package com.samsung.android.app.calendar.commonlocationpicker;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.function.Consumer;

/** Kind 1: a home time zone was saved; the settings month preview is redrawn. */
public final class TimeZoneResultConsumer implements Consumer<Object> {
    private final Context context;
    private final int kind;

    public TimeZoneResultConsumer(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void accept(Object timeZoneId) {
        // The manager instance is looked up for the context on every call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.samsung.android.calendar.ACTION_SETTINGS_UPDATE_MONTH_PREVIEW"));
    }
}
