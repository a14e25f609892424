/*
 * Holds the timing of one calendar event instance: an id, begin and end as long values, begin and
 * end days as ints, and an all-day marker kept as an int rather than a boolean. Every field is
 * mutable through its setter, with no validation or derived state.
 */
package com.samsung.android.app.calendar.data;

public class EventTime {
    private int allDay;
    private long begin;
    private int beginDay;
    private long end;
    private int endDay;
    private long id;

    /**
     * Parameters come in the order id, begin, end, beginDay, endDay, allDay, which differs from
     * the field declaration order.
     */
    public EventTime(long id, long begin, long end, int beginDay, int endDay, int allDay) {
        this.id = id;
        this.begin = begin;
        this.end = end;
        this.beginDay = beginDay;
        this.endDay = endDay;
        this.allDay = allDay;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBegin() {
        return this.begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getBeginDay() {
        return this.beginDay;
    }

    public void setBeginDay(int beginDay) {
        this.beginDay = beginDay;
    }

    public int getEndDay() {
        return this.endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getAllDay() {
        return this.allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }
}
