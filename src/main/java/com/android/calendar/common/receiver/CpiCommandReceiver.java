/*
 * Answers one broadcast command. When the extras carry the command AT+CCALD=NR, it counts calendar
 * events not marked deleted and broadcasts that count as a string in the "response" extra of a
 * BCS_RESPONSE intent. Any other command, or missing extras, is only logged.
 */
package com.android.calendar.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;

import qs.Logger;

public class CpiCommandReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive and used by the helpers called during that same call.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("CpiCommandReceiver", "Received com.samsung.intent.action.BCS_REQUEST");
        this.mContext = context;
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Logger.i("CpiCommandReceiver", "There is no extras");
            return;
        }
        String cmd = extras.getString("command");
        Logger.i("CpiCommandReceiver", "com.samsung.intent.action.BCS_REQUEST : " + cmd);
        if ("AT+CCALD=NR".equals(cmd)) {
            sendResponse2();
        } else {
            Logger.i("CpiCommandReceiver", "Invaild Command & Param: " + cmd);
        }
    }

    /**
     * Counts rows of the Events provider where deleted='0'. Without calendar permission the
     * SecurityException is caught and 0 is returned, as it is for a null cursor.
     */
    private int getEventCount() {
        int count = 0;
        try (Cursor cursor = this.mContext.getContentResolver()
            .query(CalendarContract.Events.CONTENT_URI, null, "deleted='0'", null, null)) {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (SecurityException e) {
            Logger.i("CpiCommandReceiver", "getCountForEvent() : no calendar permission");
        }
        Logger.i("CpiCommandReceiver", "getCountForEvent() : " + count);
        return count;
    }

    /**
     * Returns the decimal text of a positive count and "0" otherwise. For example, 12 gives "12",
     * and 0 or a negative value gives "0".
     */
    private String formatCount(int param) {
        String retStr = "0";
        if (0 < param) {
            retStr = Integer.toString(param);
        }
        return retStr;
    }

    private void sendResponse2() {
        Intent intent = new Intent("com.samsung.intent.action.BCS_RESPONSE");
        Logger.i("CpiCommandReceiver", "sendResponse() - getCountForEvent()");
        intent.putExtra("response", formatCount(getEventCount()));
        this.mContext.sendBroadcast(intent);
    }
}
