/*
 * Base for holiday sources. The constructor has the subclass's init fill mCalendarList, and
 * getCalendarList hands out a copy of that list. generateList turns a BaseDay's day table into
 * one-off events, one per year, up to END_YEAR.
 */
package com.samsung.android.calendar.secfeature.holidays.repository;

import android.content.Context;
import android.text.format.Time;

import com.samsung.android.calendar.secfeature.holidays.day.jpn.BaseDay;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class HolidayRepository {
    /**
     * Last year that generateList emits; reaching the first year past it ends both loops.
     */
    final int END_YEAR = 2036;

    public List<HolidayCalendar> mCalendarList = new ArrayList<>();

    /**
     * init runs here, before any subclass field initializer, so a subclass init can rely only on
     * mCalendarList.
     */
    public HolidayRepository(Context context) {
        init(context);
    }

    public abstract void init(Context context);

    /**
     * Reads the table's days in order as consecutive years from startTime's year, keeping
     * startTime's month. A 0 day, or a Time that normalize rejects with -1, skips that year but
     * still advances it. For example, year 2035 and rows {4},{0,9} give day 4 in 2035, skip 2036,
     * then stop at 2037. startTime is advanced in place.
     */
    public List<HolidayEvent> generateList(BaseDay baseDay) {
        List<HolidayEvent> eventList = new ArrayList<>();
        boolean isEnd = false;
        int[][] dayMap = baseDay.getMonthDayTable();
        String label = baseDay.getTitle();
        Time startTime = baseDay.getStartTime();

        int dayMapLength = dayMap.length;
        for (int i = 0; i < dayMapLength; i++) {
            for (int day : dayMap[i]) {
                if (startTime.normalize(true) == -1 || day == 0) {
                    startTime.year++;
                    continue;
                }
                if (startTime.year > END_YEAR) {
                    isEnd = true;
                    break;
                }
                startTime.monthDay = day;
                HolidayEvent event = new HolidayEvent.Builder().title(label).startTime(startTime).isRepeat(false).build();
                eventList.add(event);
                startTime.year++;
            }
            if (isEnd) {
                break;
            }
        }
        return eventList;
    }

    /**
     * Returns a shallow copy: callers may add or remove entries without changing this list, but
     * the calendars themselves are shared.
     */
    public List<HolidayCalendar> getCalendarList() {
        return new ArrayList<>(mCalendarList);
    }
}
