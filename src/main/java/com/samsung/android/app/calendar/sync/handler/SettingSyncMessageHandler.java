/*
 * Applies a settings-sync message by storing its time zone, first day of week and alert type in
 * the setting model. It then notifies observers of the events URI so views that depend on those
 * settings reload. Bad JSON is logged and ignored.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.app.calendar.message.JsonUtils;
import com.samsung.android.app.calendar.message.SettingMessage;
import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.app.calendar.model.SettingModel;

import util.AppLog;

import utils.CalendarNotifier;

public class SettingSyncMessageHandler implements MessageHandler {
    private static final String TAG = "SettingSyncMessageHandler";

    @Override
    public void handleMessage(Context context, String data) {
        SettingMessage settingMessage = JsonUtils.fromJsonToSettingMessage(data);
        if (settingMessage == null) {
            AppLog.info(TAG, " Message is null.");
            return;
        }
        AppLog.info(TAG, " Message : " + settingMessage.toString());
        SettingModel settingModel = ModelFactory.buildSettingModel(context);
        // All three values are written together from one message; a null field is passed to the
        // model as it is.
        settingModel.update(settingMessage.timeZone, settingMessage.firstDayOfWeek, settingMessage.alertType);
        // The events URI is notified even though only settings changed, because observers of that
        // URI render dates with these settings.
        CalendarNotifier.notifyChange(context, Uri.parse("content://com.samsung.android.calendar.watch/events"));
    }
}
