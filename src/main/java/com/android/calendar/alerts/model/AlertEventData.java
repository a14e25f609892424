/*
 * Holds one event alert with its occurrence, title and place, all final and set once by the
 * constructor. EventAlertListFragment and AlertFullPopupFragment build these from fired alert
 * rows, and DismissEventAlertIntentService reads alertId, eventId and startMillis to choose the
 * rows it dismisses.
 */
package com.android.calendar.alerts.model;

import java.io.Serializable;

/** One event alert of the old alert screens: its alert row, event, occurrence and place. */
public class AlertEventData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long alertId;
    private final long eventId;
    private final long startMillis;
    private final long endMillis;
    private final String title;
    private final String location;

    /**
     * An alertId of 0 or less makes the dismiss service match rows by eventId and startMillis
     * instead of by the row id.
     */
    public AlertEventData(long alertId, long eventId, long startMillis, long endMillis, String title, String location) {
        this.alertId = alertId;
        this.eventId = eventId;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.title = title;
        this.location = location;
    }

    public long getAlertId() {
        return alertId;
    }

    public long getEventId() {
        return eventId;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }
}
