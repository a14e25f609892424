/*
 * Copies settings values delivered as intent extras into the calendar preferences, normally once
 * per install. onReceive decides whether to call applyCscSettings. In the single-SKU case it
 * always applies them. Otherwise the closed_preferences_update_complete_csc flag gates the call,
 * and an older flag in com.android.calendar_preferences is carried into that flag without applying
 * anything. An OMC_CHANGED action applies the extras again regardless of the flag.
 */
package com.samsung.android.app.calendar.model.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.EventLog;

import sysprop.SystemProperties;

import csc.CscKeys;

import common.AppTrace;

import settings.SettingsHelper;

import preference.PreferenceColorUtils;

import qs.Logger;

import prefs.PreferenceHelper;

import sku.SingleSkuUtils;

public class CscReceiver extends BroadcastReceiver {
    /**
     * Only the first two entries of CscKeys.KEYS are read. A missing extra is logged and skipped,
     * so whatever was stored for that key before stays. Each present value is stored with
     * AppTrace.putString before SettingsHelper.refresh is called for the same key.
     */
    public static void applyCscSettings(Context context, Intent intent) {
        String[] keys = CscKeys.KEYS;
        for (int i = 0; i < 2; i++) {
            String str = keys[i];
            String stringExtra = intent.getStringExtra(str);
            if (stringExtra == null) {
                Logger.info("CscReceiver", "key " + str + " value is null");
            } else {
                Logger.debug("CscReceiver", "Calendar CscReceiver key " + str + " value =" + stringExtra);
                EventLog.writeEvent(1, "Calendar CscReceiver key " + str + " value =" + stringExtra);
                AppTrace.putString(context, str, stringExtra);
                SettingsHelper.refresh(context, str);
            }
        }
        // hasExtra is checked rather than the value, so an extra that is present but holds null
        // still passes null to PreferenceColorUtils.setString.
        if (intent.hasExtra("preferences_week_start_day")) {
            PreferenceColorUtils.setString(context, "preferences_week_start_day", intent.getStringExtra("preferences_week_start_day"));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.info("CscReceiver", "Received intent is null");
            return;
        }
        Logger.debug("CscReceiver", "onReceive: action " + intent.getAction() + " " + intent.toString());
        // In every branch that applies the extras, the flag is set before applying, so a later
        // broadcast takes the "updated already" path.
        if ("true".equals(SystemProperties.INSTANCE.get("mdc.singlesku")) && SingleSkuUtils.isSingleSkuSupported(context)) {
            PreferenceHelper.putBoolean(context, "closed_preferences_update_complete_csc", true);
            applyCscSettings(context, intent);
        } else if (PreferenceHelper.getBoolean(context, "closed_preferences_update_complete_csc", false)) {
            Logger.debug("CscReceiver", "CSC updated already");
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
            // A store that already holds the older flag is marked done in the new flag, and the
            // extras are not applied again.
            if (sharedPreferences.getBoolean("key_update_complete_csc", false)) {
                PreferenceHelper.putBoolean(context, "closed_preferences_update_complete_csc", true);
                Logger.debug("CscReceiver", "CSC updated already -  O OS preference");
            } else {
                PreferenceHelper.putBoolean(context, "closed_preferences_update_complete_csc", true);
                applyCscSettings(context, intent);
            }
        }
        // This runs even when a branch above already applied the extras, so a first-run
        // OMC_CHANGED broadcast applies them twice.
        if ("com.samsung.intent.action.OMC_CHANGED".equals(intent.getAction())) {
            applyCscSettings(context, intent);
        }
    }
}
