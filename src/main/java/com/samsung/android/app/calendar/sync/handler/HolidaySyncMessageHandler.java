/*
 * Applies a holiday-sync message: it parses the JSON into a holiday list and hands the list to the
 * holiday model, which stores it for the given context. Bad JSON or a null context is logged and
 * ignored.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;

import com.samsung.android.app.calendar.message.HolidayMessage;
import com.samsung.android.app.calendar.message.JsonUtils;
import com.samsung.android.app.calendar.model.HolidayModel;
import com.samsung.android.app.calendar.model.ModelFactory;

import util.AppLog;

public class HolidaySyncMessageHandler implements MessageHandler {
    private static final String TAG = "HolidaySyncMessageHandler";

    @Override
    public void handleMessage(final Context context, String data) {
        final HolidayMessage holidayMessage = JsonUtils.fromJsonToHolidayMessage(data);
        if (holidayMessage == null) {
            AppLog.info(TAG, " Message is null.");
            return;
        }
        // Context is checked only after parsing, because the parse step does not use it but the
        // model build below needs it.
        if (context == null) {
            AppLog.info(TAG, " Context is null.");
            return;
        }
        AppLog.info(TAG, " Message : " + holidayMessage.toString());

        HolidayModel holidayModel = ModelFactory.buildHolidayModel(context);
        // The model receives the list as parsed; a null or empty list is passed on unchanged.
        holidayModel.updateHoliday(context, holidayMessage.holidayList);
    }
}
