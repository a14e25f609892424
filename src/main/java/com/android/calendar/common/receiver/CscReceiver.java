/*
 * Copies region defaults for the weekend and the first day of the week into the app's shared
 * preferences and announces the week start to other components through a CHANGE_SHARE broadcast.
 * On the lazy-boot action the values come from CscParser. On any other action they come from the
 * incoming intent's extras, keyed by the preference names. A stored flag makes every delivery
 * after the first return early.
 */
package com.android.calendar.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.EventLog;
import android.util.Log;

import app.csc.CscParser;

import calendar.prefs.PreferenceUtils;

import com.android.calendar.CalendarUtils;

public class CscReceiver extends BroadcastReceiver {

    /**
     * Order matters: in the lazy-boot branch, entry i is paired with CscParser.settingKeys[i].
     */
    public final String[] preferenceKeys = {
            "preferences_default_weekend",
            "preferences_week_start_day"
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.i("Calendar$CscReceiver", "Received intent is null");
            return;
        }

        Log.i("Calendar$CscReceiver", "OnReceive = " + intent.getAction());

        final boolean isUpdateCompleteCSC = CalendarUtils.getBooleanPreference(context, "key_update_complete_csc", false);
        if (isUpdateCompleteCSC) {
            Log.i("Calendar$CscReceiver", "update complete csc");
            return;
        }
        // The flag is set before any value is read, so later deliveries are ignored even when this
        // one finds nothing.
        CalendarUtils.setBooleanPreference(context, "key_update_complete_csc", true);

        SharedPreferences.Editor preferencesEditor = PreferenceUtils.getPreferences(context).edit();

        // If this is a Lazy boot
        if ("com.samsung.intent.action.LAZY_BOOT_COMPLETE".equals(intent.getAction())) {
            String startOfWeek, weekend;
            CscParser parser = CscParser.getInstance();
            startOfWeek = null;
            // Needs settingKeys to have at least as many entries as preferenceKeys, since both are
            // indexed by i.
            for (int i = 0; i < preferenceKeys.length; i++) {
                String key = preferenceKeys[i];

                weekend = parser.getValue(CscParser.settingKeys[i]);

                // The start-day value is converted by getDayIndex before storing and kept in
                // startOfWeek for the broadcast below; other values are stored as read.
                if (CscParser.settingKeys[i].equalsIgnoreCase("Settings.Calendar.StartDay") && weekend != null) {
                    startOfWeek = parser.getDayIndex(weekend);
                    weekend = startOfWeek;
                }

                Log.i("Calendar$CscReceiver", "Calendar CscReceiver value =" + weekend);
                EventLog.writeEvent(1, "Calendar CscReceiver value =" + weekend);

                // Null values are skipped, leaving any existing preference unchanged.
                if (weekend != null) {
                    Log.i("Calendar$CscReceiver", "key : " + preferenceKeys[i] + " value : " + weekend);
                    preferencesEditor.putString(key, weekend);
                }
            }
            // apply writes asynchronously, so the broadcast below may go out before the values
            // reach disk.
            preferencesEditor.apply();

            // The broadcast is sent only when the parser supplied a start day.
            if (startOfWeek != null) {
                String dayIndex = startOfWeek;
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.sec.android.intent.CHANGE_SHARE");
                broadcastIntent.putExtra("key", "preferences_week_start_day");
                broadcastIntent.putExtra("value", dayIndex);
                context.sendBroadcast(broadcastIntent);
            }

            return;
        }

        for (String key : preferenceKeys) {
            String value = intent.getStringExtra(key);

            Log.i("Calendar$CscReceiver", "CscReceiver value =" + value);
            EventLog.writeEvent(1, "CscReceiver value =" + value);

            if (value != null) {
                Log.i("Calendar$CscReceiver", "key : " + key + " value : " + value);
                preferencesEditor.putString(key, value);
            }
        }
        preferencesEditor.apply();

        final Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.sec.android.intent.CHANGE_SHARE");
        // Only the week start is shared, and only when the intent carried that extra.
        if (intent.hasExtra("preferences_week_start_day")) {
            broadcastIntent.putExtra("key", "preferences_week_start_day");
            broadcastIntent.putExtra("value", intent.getStringExtra("preferences_week_start_day"));
            context.sendBroadcast(broadcastIntent);
        }
    }
}
