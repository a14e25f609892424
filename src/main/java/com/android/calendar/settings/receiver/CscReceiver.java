/*
 * Writes region-dependent calendar settings, the default weekend and the week start day, into
 * SettingsPrefs on the first broadcast it receives. It then sets "key_update_complete_csc" in
 * AppConfig, so later broadcasts only run the ringtone checks. On boot completion the values come
 * from CscManager, with the start day converted; on any other action they come from intent extras
 * with the same key names. Whenever a week start day is applied, a CHANGE_SHARE broadcast carries
 * it onward. The boot path and repeat deliveries run the ringtone checks, while the extra-based
 * path skips them.
 */
package com.android.calendar.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.EventLog;

import com.android.calendar.AppConfig;
import com.android.calendar.Feature;
import qs.Logger;
import com.android.calendar.settings.helper.AlertSettingsHelper;
import com.android.calendar.settings.helper.CscManager;
import com.android.calendar.settings.helper.SettingsPrefs;

/**
 * Handles CSC broadcasts.
 */
public class CscReceiver extends BroadcastReceiver {
    /**
     * Index i here lines up with CscManager.CSC_KEYS[i] in the boot loop, so the two arrays must
     * stay in the same order.
     */
    private final String[] prefKeys = new String[] {
            "preferences_default_weekend",
            "preferences_week_start_day",
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is treated like a repeat delivery: only the ringtone checks run and no
        // settings are written.
        if (intent == null || AppConfig.getBoolean(context, "key_update_complete_csc", false)) {
            ensureRingtone(context);
            applyCscRegion(context);
            return;
        }

        // The flag is set before any values are read, so the first-run writing of settings does
        // not repeat even if the steps below stop early.
        AppConfig.putBoolean(context, "key_update_complete_csc", true);
        SharedPreferences.Editor editor = SettingsPrefs.getPreferences(context).edit();

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            final CscManager cscManager = CscManager.getInstance();
            String StartDayFortiltts = null;
            for (int i = 0; i < prefKeys.length; i++) {
                final String value = cscManager.getValue(CscManager.CSC_KEYS[i]);
                String value_sd = value;
                // Only the start day is converted; the weekend value is stored exactly as
                // CscManager returns it.
                if (CscManager.CSC_KEYS[i].equalsIgnoreCase("Settings.Calendar.StartDay") && value != null) {
                    value_sd = cscManager.convertStartDay(value);
                    StartDayFortiltts = value_sd;
                }

                Logger.warn("CscReceiver", "Calendar CscReceiver value =" + value_sd);
                EventLog.writeEvent(1, "Calendar CscReceiver value =" + value_sd);
                // Null values are skipped, so any existing preference for that key stays as it is.
                if (value_sd != null) {
                    Logger.debug("CscReceiver", "key : " + prefKeys[i] + " value : " + value_sd);
                    editor.putString(prefKeys[i], value_sd);
                }
            }
            editor.apply();

            // Update share pref.
            if (StartDayFortiltts != null) {
                String act = StartDayFortiltts;
                final Intent shareIntent = new Intent();
                shareIntent.setAction("com.sec.android.intent.CHANGE_SHARE");
                shareIntent.putExtra(
                        "key",
                        "preferences_week_start_day");
                shareIntent.putExtra("value", act);
                context.sendBroadcast(shareIntent);
            }

            ensureRingtone(context);
        } else {
            for (String prefKey : prefKeys) {
                String pref = intent.getStringExtra(prefKey);
                Logger.warn("CscReceiver", "CscReceiver value =" + pref);
                EventLog.writeEvent(1, "CscReceiver value =" + pref);
                if (pref != null) {
                    Logger.debug("CscReceiver", "key : " + prefKey + " value : " + pref);
                    editor.putString(prefKey, pref);
                }
            }
            editor.apply();

            // Update share pref.
            final Intent shareIntent = new Intent();
            shareIntent.setAction("com.sec.android.intent.CHANGE_SHARE");
            // The share broadcast is sent only when the intent actually carried a week start day.
            if (intent.hasExtra("preferences_week_start_day")) {
                shareIntent.putExtra(
                        "key",
                        "preferences_week_start_day");
                shareIntent.putExtra("value", intent.getStringExtra("preferences_week_start_day"));
                context.sendBroadcast(shareIntent);
            }
        }
    }

    private void ensureRingtone(Context context) {
        String ringtone = AppConfig.getString(context,
                "preferences_alerts_ringtone",
                "default");
        // The ringtone is reset to the default name when it is empty, the literal "default",
        // already equal to the default name, or reported unavailable.
        if (TextUtils.isEmpty(ringtone) || ringtone.equalsIgnoreCase("default") || ringtone.equals(AlertSettingsHelper.getDefaultRingtone()) || !AlertSettingsHelper.isRingtoneAvailable(ringtone, context)) {
            AppConfig.putString(context,
                    "preferences_alerts_ringtone",
                    AlertSettingsHelper.getDefaultRingtone());
        }
        // The region check runs at the end of ensureRingtone, so every path that calls
        // ensureRingtone also applies it.
        applyCscRegion(context);
    }

    /**
     *  Overwrites the ringtone value when the CSC code differs from the one stored at the last boot.
     */
    private void applyCscRegion(Context context) {
        if (Feature.useCscRingtone) {
            String currentCsc;
            if (Feature.isIusCsc) {
                currentCsc = "IUS";
            } else {
                currentCsc = "UNE";
            }

            String lastCsc = AppConfig.getString(context, "pref_csc_last_boot", "");
            String ringtoneName = AlertSettingsHelper.getDefaultRingtone();
            Logger.debug("CscReceiver", "lastCsc: " + lastCsc + " cscCode: " + currentCsc + " ringtoneName: " + ringtoneName);
            // The region ringtone is applied once per change of region code. For example, a stored
            // "UNE" with a current "IUS" rewrites the ringtone and stores "IUS", and later calls
            // with "IUS" do nothing.
            if (lastCsc == null || !lastCsc.equals(currentCsc)) {
                AppConfig.putString(context,
                        "preferences_alerts_ringtone",
                        ringtoneName);
                AppConfig.putString(context, "pref_csc_last_boot", currentCsc);
            }
        }
    }
}
