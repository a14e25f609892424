/*
 * Answers vCalendar export requests and forwards update requests. For the export action it turns
 * each given content URI into vCalendar text with VCalendarImporter.exportEvent and broadcasts the
 * results in one ACTION_VCAL_RESPONSE intent. For the update action it starts VCalUpdateService
 * with the request's type and data. onReceive stores its context in a field before calling
 * sendResponse2, which depends on that field.
 */
package com.android.calendar.common.receiver;

import app.calendar.vcal.VCalendarImporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.log.LogUtil;

import com.android.calendar.vcal.VCalUpdateService;

import java.util.ArrayList;

public class VCalReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive call, so sendResponse2 must only run after onReceive has stored it.
     */
    public Context context;

    public final void sendResponse2(String[] uriStrs, boolean isTask) {
        LogUtil.debug("Calendar$VCalReceiver", "sendResponse()");
        // Collect the exported vCalendar text of every given URI and send it back in one list.
        String vCalendarString;

        final ArrayList<String> list = new ArrayList<String>();
        // A null or empty URI array still produces a response, carrying an empty list.
        if (uriStrs != null && uriStrs.length > 0) {
            for (String uriStr : uriStrs) {
                final Uri uri = Uri.parse(uriStr);
                vCalendarString = new VCalendarImporter(context, uri, isTask).exportEvent();
                // Null or empty exports are dropped, so the list can be shorter than the URI array
                // and its positions need not match the URIs.
                if (vCalendarString != null && vCalendarString.length() != 0) {
                    list.add(vCalendarString);
                }
            }
        }

        final Intent res = new Intent("sec.android.intent.ACTION_VCAL_RESPONSE");

        res.putExtra("response", list);
        res.putExtra("isTask", isTask);
        context.sendBroadcast(res);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        final Bundle bundle = intent.getExtras();
        if (action == null) {
            return;
        }
        // The export request needs extras; without a bundle nothing is sent.
        if ("com.sec.android.calendar.ACTION_VCAL".equals(action) && bundle != null) {

            final String[] uriStr = bundle.getStringArray("uri");
            final boolean isTask = bundle.getBoolean("isTask", false);

            sendResponse2(uriStr, isTask);

        } else if ("com.sec.android.calendar.ACTION_VCAL_UPDATE".equals(action)) {
            LogUtil.debug("Calendar$VCalReceiver", "Receive ACTION_VCAL_UPDATE");
            final Intent i = new Intent(context, VCalUpdateService.class);
            String type = intent.getStringExtra("type");
            i.putExtra("type", type);
            // The incoming intent's data URI is passed unchanged to the service.
            i.setData(intent.getData());
            context.startService(i);
        }
    }
}
