/*
 * Answers a sync request by building a reply message from the local event model and sending it
 * back. The reply carries the last event and calendar sync times and the events not synced since
 * the event time.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;

import com.samsung.android.app.calendar.message.EventMessage;
import com.samsung.android.app.calendar.message.MessageSender;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.EventModelImpl;

public class RequestSyncMessageHandler implements MessageHandler {
    @Override
    public void handleMessage(Context context, String data) {
        // The incoming data string is not read; the request's arrival alone triggers the reply.
        EventModel eventModel = new EventModelImpl(context);
        EventMessage eventMessage = new EventMessage();
        eventMessage.type = "/w_calendar/request_sync";
        eventMessage.lastEventSyncTime = eventModel.getEventLastSyncTime();
        eventMessage.lastCalendarSyncTime = eventModel.getCalendarLastSyncTime();
        // Uses the event sync time just stored in the message, so the list and the reported time
        // agree.
        eventMessage.eventList = eventModel.getUnSyncedEventList(eventMessage.lastEventSyncTime);
        MessageSender.sendData(context, eventMessage);
    }
}
