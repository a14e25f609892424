/*
 * Groups the events of one date with a holiday type and is built through Builder. getHashSet turns
 * each event's identifying fields into an int, so callers can compare two dates' contents as sets.
 * create hands over the builder's own list, so the builder and the built object share it, and
 * later builder calls change both.
 */
package com.samsung.android.app.calendar.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EventInDate {
    public static final String TAG = "EventInDate";

    private final List<Event> mEventList;
    private final int mHolidayType;

    public static class Builder {

        private final List<Event> mEventList = new ArrayList<>();
        private int mHolidayType;

        public EventInDate create() {
            return new EventInDate(this.mHolidayType, this.mEventList);
        }

        /**
         * Copies the elements into the builder's list, so later changes to the caller's list have
         * no effect.
         */
        public Builder setEventList(List<Event> list) {
            this.mEventList.clear();
            this.mEventList.addAll(list);
            return this;
        }

        public Builder setHolidayType(int holidayType) {
            this.mHolidayType = holidayType;
            return this;
        }
    }

    private EventInDate(int holidayType, List<Event> list) {
        this.mHolidayType = holidayType;
        this.mEventList = list;
    }

    public int getEventCount() {
        return this.mEventList.size();
    }

    public List<Event> getEventList() {
        return this.mEventList;
    }

    /**
     * Each key joins the sum, uid, title, times, zone and color, then takes String.hashCode. For
     * example, holiday type 2 with eventId 100 contributes "102", the same start as type 3 with id
     * 99. Equal keys and hash collisions merge into one entry.
     */
    public HashSet<Integer> getHashSet() {
        int i;
        HashSet<Integer> hashSet = new HashSet<>();
        for (i = 0; i < this.mEventList.size(); i++) {
            Event event = this.mEventList.get(i);
            StringBuilder sb = new StringBuilder();
            // holiday type and event id are summed numerically before concatenation
            sb.append(this.mHolidayType + event.eventId);
            sb.append(event.eventUid);
            sb.append(event.title);
            sb.append(event.begin);
            sb.append(event.end);
            sb.append(event.timezone);
            sb.append(event.color);
            hashSet.add(Integer.valueOf(sb.toString().hashCode()));
        }
        return hashSet;
    }

    public int getHolidayType() {
        return this.mHolidayType;
    }

    public Boolean isEmpty() {
        return Boolean.valueOf(this.mEventList.isEmpty());
    }

    /**
     * Replaces the contents in place; the list object stays the same, so references from
     * getEventList see the new events.
     */
    public void setEventList(List<Event> list) {
        this.mEventList.clear();
        this.mEventList.addAll(list);
    }
}
