/*
 * Sync payload: events plus a last sync time; type carries no @Expose.
 */
package com.samsung.android.app.calendar.sync;

import java.util.List;

import annotations.Expose;

public class EventMessage {

    public String type;
    @Expose
    public List<Event> eventList;
    @Expose
    public long lastSyncTime;


}
