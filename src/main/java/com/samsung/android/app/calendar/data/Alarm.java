/*
 * Holds one alarm occurrence for a calendar event: the event id, its begin and end window, a
 * notification id, a dismiss flag and several int flags about do-not-disturb and focus mode, plus
 * the Event it belongs to. Fields marked @Expose are the ones Gson writes when exposure filtering
 * is on, so alarmTime and eventUid stay out of that output. The class is also Serializable.
 */
package com.samsung.android.app.calendar.data;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

public class Alarm implements Serializable {

    @Expose
    public long eventId;
    @Expose
    public long begin;
    @Expose
    public long end;
    @Expose
    public long notifyId;
    @Expose
    public boolean isDismiss;
    @Expose
    public int canByPassDnd;
    @Expose
    public int isFocusModeOn;
    @Expose
    public int isCalendarAddedToFocusMode;
    @Expose
    public int isFSA;
    /**
     * Starts at -1 from the constructor and keeps that value until a caller assigns a time.
     */
    public long alarmTime;
    public String eventUid;

    @Expose
    public Event event;

    public Alarm(long eventId, long begin, long end, long notifyId) {
        this.alarmTime = -1L;
        this.eventId = eventId;
        this.begin = begin;
        this.end = end;
        this.notifyId = notifyId;
    }

    /**
     * Dumps every field except the nested event on one line; the two separators kept in locals are
     * still appended in reading order.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Alarm{eventId=");
        sb.append(this.eventId);
        sb.append(", begin=");
        String str2 = ", alarmTime=";
        sb.append(this.begin);
        sb.append(", end=");
        sb.append(this.end);
        String str4 = ", isDismiss=";
        sb.append(", notifyId=");
        sb.append(this.notifyId);
        sb.append(str4);
        sb.append(this.isDismiss);
        sb.append(", canByPassDnd=");
        sb.append(this.canByPassDnd);
        sb.append(", isFocusModeOn=");
        sb.append(this.isFocusModeOn);
        sb.append(", isCalendarAddedToFocusMode=");
        sb.append(this.isCalendarAddedToFocusMode);
        sb.append(", isFSA=");
        sb.append(this.isFSA);
        sb.append(str2);
        sb.append(this.alarmTime);
        sb.append(", eventUid='");
        sb.append(this.eventUid);
        sb.append("'}");
        return sb.toString();
    }
}
