/*
 * Turns a notification action's intent into AlertData. AlertBuilder reads its state and alert
 * lists, the alert source becomes the launch type, and each event alert is wrapped as an
 * AlertItem.
 */
package com.samsung.android.app.calendarnotification.alert;

import android.content.Intent;

import java.util.ArrayList;

import alert.AlertInfo;
import alert.EventData;
import parser.AlertBuilder;

/** Reads a notification action's intent (as {@link AlertBuilder} does) into the alerts it is about. */
public class AlertDataParser {
    public AlertData parse(Intent intent) {
        AlertInfo info = new AlertBuilder(AlertBuilder.STATE | AlertBuilder.LISTS, false).build(intent);
        // Null when the intent lists no alerts.
        if (info.eventDataList == null) {
            return null;
        }
        AlertData data = new AlertData();
        data.launchType = info.source;
        data.alertItems = new ArrayList<>();
        for (EventData eventData : info.eventDataList) {
            data.alertItems.add(new AlertItem(eventData));
        }
        return data;
    }
}
