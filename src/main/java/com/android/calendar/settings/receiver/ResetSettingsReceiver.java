/*
 * Handles the settings soft-reset broadcast. It wipes SettingsPrefs, sets the time zone back to
 * "auto", reapplies default values, then writes the region defaults for weekend and week start day
 * from CscManager. When a start day is found, it is announced by a CHANGE_SHARE broadcast. If a
 * theme is applied, the alert ringtone is also reset through AlertSettingsHelper. Other actions
 * only produce a debug log.
 */
package com.android.calendar.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.EventLog;

import com.android.calendar.common.utils.TimeFormatter;
import qs.Logger;
import com.android.calendar.core.util.ThemeUtils;
import com.android.calendar.settings.helper.AlertSettingsHelper;
import com.android.calendar.settings.helper.CscManager;
import com.android.calendar.settings.helper.SettingsPrefs;

public class ResetSettingsReceiver extends BroadcastReceiver {
    private final String[] prefKeys = new String[] {
            "preferences_default_weekend",
            "preferences_week_start_day",
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("ResetSettingsReceiver", "onReceive:action " + intent.getAction() + " " + intent.toString());
        if ("com.samsung.intent.action.SETTINGS_SOFT_RESET".equals(intent.getAction())) {
            {
                SharedPreferences.Editor editor = SettingsPrefs.getPreferences(context).edit();
                // The clear is applied at once, before setDefaultValues, so the defaults go into
                // an empty store. The same editor is then reused for the region values.
                editor.clear().apply();
                TimeFormatter.setTimeZone(context, "auto");
                SettingsPrefs.setDefaultValues(context, true);

                final CscManager cscManager = CscManager.getInstance();
                String StartDayFortiltts = null;
                // prefKeys[i] is paired with CscManager.CSC_KEYS[i], so both arrays must keep the
                // same order.
                for (int i = 0; i < this.prefKeys.length; i++) {
                    final String value = cscManager.getValue(CscManager.CSC_KEYS[i]);
                    String value_sd = value;
                    if (CscManager.CSC_KEYS[i].equalsIgnoreCase("Settings.Calendar.StartDay") && value != null) {
                        value_sd = cscManager.convertStartDay(value);
                        StartDayFortiltts = value_sd;
                    }
                    Logger.warn("ResetSettingsReceiver", "Calendar CscReceiver value =" + value_sd);
                    EventLog.writeEvent(1, "Calendar CscReceiver value =" + value_sd);
                    // A null region value leaves in place the default written by setDefaultValues.
                    if (value_sd != null) {
                        Logger.debug("ResetSettingsReceiver", "key : " + this.prefKeys[i] + " value : " + value_sd);
                        editor.putString(this.prefKeys[i], value_sd);
                    }
                }
                editor.apply();

                // Update share pref.
                if (StartDayFortiltts != null) {
                    String act = cscManager.convertStartDay(StartDayFortiltts);
                    final Intent shareIntent = new Intent();
                    shareIntent.setAction("com.sec.android.intent.CHANGE_SHARE");
                    shareIntent.putExtra(
                            "key",
                            "preferences_week_start_day");
                    shareIntent.putExtra("value", act);
                    context.sendBroadcast(shareIntent);
                }
            }
            // This runs whether or not any region values were found.
            if (ThemeUtils.isThemeApplied(context)) {
                AlertSettingsHelper.resetRingtone(context, true);
            }
        }
    }
}
