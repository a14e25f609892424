/*
 * Handles a calendar-package message by parsing its JSON and saving the install flag as a boolean
 * preference; unparseable data is dropped without logging.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;

import com.samsung.android.app.calendar.message.CalendarPackageMessage;
import com.samsung.android.app.calendar.message.JsonUtils;

import preference.PreferenceUtils;

import logging.AppLogger;

public class CalendarPackageMessageHandler implements MessageHandler {
    private final String TAG = "CalendarPackageMessageHandler";

    @Override
    public void handleMessage(Context context, String data) {
        CalendarPackageMessage packageMessage = JsonUtils.fromJsonToPackageMessage(data);
        if (packageMessage == null) {
            return;
        }
        AppLogger.info(TAG, "calendar installed: " + packageMessage.isInstall);

        // The preference keeps only the latest flag, so a later message with the opposite value
        // replaces it.
        PreferenceUtils.putBoolean(context, "preference_key_calendar_installed", packageMessage.isInstall);
    }
}
