package com.samsung.android.app.calendarnotification.alert;

import alert.EventData;

/** One alert an intent service acts on: its event alert and the event's place in microdegrees. */
public class AlertItem {
    public final EventData eventData;

    public AlertItem(EventData eventData) {
        this.eventData = eventData;
    }

    public double getLatitude() {
        return eventData.latitudeE6;
    }

    public double getLongitude() {
        return eventData.longitudeE6;
    }
}
