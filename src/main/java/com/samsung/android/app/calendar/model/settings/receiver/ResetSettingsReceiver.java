/*
 * Resets calendar preferences when the soft-reset broadcast arrives. resetSettings clears two
 * preference stores and records the local time zone. If a home time zone then resolves to a
 * non-empty id, it writes the home time zone keys, reloads the XML defaults and runs
 * SettingsUpdater.
 */
package com.samsung.android.app.calendar.model.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.preference.PreferenceManager;

import common.AppTrace;

import timezone.TimeZoneHelper;

import resolver.PairResolver;

import preference.PreferenceKeys;

import qs.Logger;

import prefs.PreferenceHelper;

import tasks.SettingsUpdater;

public class ResetSettingsReceiver extends BroadcastReceiver {
    public static void resetSettings(Context context) {
        Logger.debug("ResetSettingsReceiver", "resetPreference");
        // apply() makes each clear visible in memory at once and writes it to disk in the
        // background, so the reads that follow see empty stores.
        PreferenceHelper.getPreferences(context).edit().clear().apply();
        context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).edit().clear().apply();
        String localTimeZoneId = TimeZoneHelper.getLocalTimeZoneId();
        TimeZoneHelper.saveTimeZoneInfo(context, localTimeZoneId, false);
        // The resolver gets a pair of false and the local zone id; its result is unpacked as a
        // Boolean enabled flag and a String zone id.
        Pair pair = (Pair) PairResolver.resolve(Pair.create(Boolean.FALSE, localTimeZoneId)).get();
        Boolean homeTimeZoneEnabled = (Boolean) pair.first;
        String homeTimeZone = (String) pair.second;
        // A null or empty id returns here, which skips the home zone keys, the XML defaults and
        // SettingsUpdater for this reset.
        if (TextUtils.isEmpty(homeTimeZone)) {
            return;
        }
        AppTrace.putBoolean(context, "preferences_home_tz_enabled", homeTimeZoneEnabled);
        AppTrace.putString(context, "preferences_home_tz", homeTimeZone);
        // readAgain true makes the defaults be read even if they were applied before;
        // setDefaultValues only fills keys that have no value yet.
        PreferenceManager.setDefaultValues(context, "com.android.calendar_preferences", 0, PreferenceKeys.DEFAULT_PREFERENCES, true);
        SettingsUpdater.getInstance().update(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.info("ResetSettingsReceiver", "Received intent is null");
            return;
        }
        Logger.debug("ResetSettingsReceiver", "onReceive: action " + intent.getAction() + " " + intent.toString());
        // Any other action is only logged.
        if ("com.samsung.intent.action.SETTINGS_SOFT_RESET".equals(intent.getAction())) {
            resetSettings(context);
        }
    }
}
