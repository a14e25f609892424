/*
 * Answers remote-views requests addressed to the "calendar" target, and only handles the "month02"
 * type. For that type it loads the requested week range through a widget loader and broadcasts the
 * loaded text back as a remote-views update. The context and type from the latest request are kept
 * in fields so the asynchronous result callback can build its reply, and each new request
 * overwrites them.
 */
package com.samsung.android.app.calendar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.widget.provider.WidgetLoaderFactory;
import com.samsung.android.app.common.ui.widget.WidgetLoader;

public class AlwaysHomeReceiver extends BroadcastReceiver {

    /**
     * Both fields are filled in onReceive before any loader starts, and sendWidgetUpdate reads
     * them when the result arrives.
     */
    private Context cContext;
    private String cType;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.samsung.android.homemode.REMOTEVIEWS_REQUEST".equals(action)
                && "calendar".equals(intent.getStringExtra("target"))) {
            cContext = context;
            String type = intent.getStringExtra("type");
            cType = type;
            if ("month02".equals(type)) {
                handleMonthRequest(context, intent);
            }
        }
    }

    private void handleMonthRequest(Context context, Intent intent) {
        // Missing extras default to weeks 0 through 1, and an equal range such as 3 to 3 is
        // accepted.
        int startWeek = intent.getIntExtra("startweek", 0);
        int endWeek = intent.getIntExtra("endweek", 1);
        if (startWeek > endWeek) {
            return;
        }
        final WidgetLoader loader = WidgetLoaderFactory.create(context, startWeek, endWeek);
        // Each result the loader publishes is forwarded to sendWidgetUpdate, which echoes the
        // stored type.
        loader.getResult().observe(this::sendWidgetUpdate);
        loader.start();
    }

    private void sendWidgetUpdate(String calendarInfo) {
        Intent updateIntent = new Intent("com.samsung.android.homemode.REMOTEVIEWS_UPDATE");
        updateIntent.putExtra("target", "calendar");
        updateIntent.putExtra("type", cType);
        updateIntent.putExtra("calendarinfo", calendarInfo);
        cContext.sendBroadcast(updateIntent);
    }
}
