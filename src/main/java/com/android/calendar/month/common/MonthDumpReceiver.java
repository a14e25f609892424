/*
 * Re-routes the month-UI dump broadcast by its TYPE extra: APP hands a new intent to a helper
 * obtained from the context, WIDGET re-broadcasts through the context, and anything else is
 * ignored.
 */
package com.android.calendar.month.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards month UI dump requests either to the app or to the widget.
 */
public class MonthDumpReceiver extends BroadcastReceiver {    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant-first equals checks mean a null action or a missing TYPE extra matches
        // nothing instead of throwing.
        if("com.samsung.android.calendar.DUMP_MONTH_UI".equals(action)) {
            final String type = intent.getStringExtra("TYPE");
            if("APP".equals(type)) {
                android.support.v4.a.d.a(context).a(new Intent("com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_APP"));
            } else if("WIDGET".equals(type)) {
                context.sendBroadcast(new Intent("com.samsung.android.calendar.DUMP_MONTH_UI_FOR_LOCAL_WIDGET"));
            }
        }
    }
}
