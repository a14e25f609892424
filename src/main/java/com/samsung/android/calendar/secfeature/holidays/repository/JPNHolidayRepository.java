/*
 * Builds the holiday calendars this repository exposes. init reads string resources and appends
 * two HolidayCalendar objects to the inherited mCalendarList. The first calendar holds several
 * kinds of events: fixed-date events, yearly events cut off by RRULE UNTIL clauses, single-date
 * events, events produced by generateList from day objects, and long hand-written lists of one-off
 * substitute and people's-day events. The second calendar gets no events and is flagged deleted.
 * The two title fields are shared between the calendar builders and the small event helpers, so
 * those fields must be set before any helper runs.
 */
package com.samsung.android.calendar.secfeature.holidays.repository;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.samsung.android.calendar.secfeature.R;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.AutumnDay;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.ElderDay;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.MarineDay;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.NewSportsDay;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.SaintDay;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.SportsDay;
import com.samsung.android.calendar.secfeature.holidays.day.jpn.SpringDay;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;

/**
 * Subclass of HolidayRepository whose only work is filling mCalendarList from init. Every holiday
 * date is written in the code or produced by the day classes, so a change to the schedule means
 * editing this class or those classes.
 */
public class JPNHolidayRepository extends HolidayRepository {

    /**
     * Title given to every event built by createSubstituteHoliday. It is read each time that
     * helper runs, so it must already hold the resource string, or each substitute event gets a
     * null title.
     */
    private String mSubstituteHoliday;
    /**
     * Title given to every event built by createPeopleDay. Like the substitute title, it is read
     * when the helper runs, not when the helper is declared.
     */
    private String mPeopleDay;

    /**
     * Passes the context straight to the base class; this class does no setup of its own here.
     */
    public JPNHolidayRepository(Context context) {
        super(context);
    }

    /**
     * Only the context's Resources are used: they supply every calendar name and event title.
     */
    @Override
    public void init(Context context) {
        Resources res = context.getResources();
        // The legal holiday calendar is appended before the substitute calendar, so any code that
        // reads mCalendarList by position sees them in that order. This call also sets the two
        // title fields that the event helpers depend on.
        mCalendarList.add(createLegalHoliday(res));
        // The second calendar sets both title fields again, with the same resource ids, and marks
        // itself deleted.
        mCalendarList.add(createLegalSubstituteHoliday(res));
    }

    /**
     * Returns one calendar holding every event this class defines, including the substitute and
     * people's-day events. Field assignment happens partway through, just before the helper calls,
     * and that order must be kept.
     */
    private HolidayCalendar createLegalHoliday(Resources res) {
        // The id, the name resource, a fixed long value, an opaque colour (red 215, green 95, blue
        // 100) and the trailing 1 go to the HolidayCalendar constructor as they stand. The
        // substitute calendar below uses the same colour.
        HolidayCalendar calendar = new HolidayCalendar("legalHoliday",
                res.getString(R.string.jp_calendar_name), 2018122701L,
                Color.rgb(215,95,100), 1);

        // Fixed-date entries like this one set neither rRule nor isRepeat, so whether they recur,
        // and how, comes from HolidayEvent.Builder's defaults. All of them start in 1902.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_1_newyear))
                .startDay("1902-01-01")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_2_foundation))
                .startDay("1902-02-11")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_4_showa))
                .startDay("1902-04-29")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_5_constitution))
                .startDay("1902-05-03")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_5_green))
                .startDay("1902-05-04")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_5_children))
                .startDay("1902-05-05")
                .build());
        // Under RRULE rules, UNTIL=20191231 allows yearly occurrences only on or before that date.
        // Starting from 2016-08-11, that gives four events: 2016, 2017, 2018 and 2019, each on
        // August 11.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_8_mountain_day))
                .startDay("2016-08-11")
                .rRule("FREQ=YEARLY;UNTIL=20191231")
                .build());
        // The yearly rule above has already ended by 2020, so this one-off entry is the only event
        // with this title in 2020, on August 10 instead of August 11.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_8_mountain_day))
                .startDay("2020-08-10")
                .isRepeat(false)
                .build());
        // From 2021 the same title goes back to August 11. There is no rRule or isRepeat call, so
        // recurrence after 2021 depends on the builder defaults.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_8_mountain_day))
                .startDay("2021-08-11")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_11_culture))
                .startDay("1902-11-03")
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_11_labor))
                .startDay("1902-11-23")
                .build());
        // The rule runs from 1902 through 2018, which gives 117 yearly events on December 23. Its
        // last event is 2018-12-23, and the entry below starts at 2020-02-23, so neither produces
        // an event in 2019.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_12_emperor))
                .startDay("1902-12-23")
                .rRule("FREQ=YEARLY;UNTIL=20181231")
                .build());
        // Uses a different title resource from the entry above and builder defaults for
        // recurrence.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_2_emperor))
                .startDay("2020-02-23")
                .build());
        // Single 2020 event with the same title resource that NewSportsDay receives further down,
        // so 2020-07-24 sits beside whatever dates that day object generates.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_new_10_sports))
                .startDay("2020-07-24")
                .isRepeat(false)
                .build());

        // Each day object gets its localized title and goes through the inherited generateList.
        // Its result goes straight to addHoliday, so every date for these seven titles comes from
        // those classes and not from this file.
        calendar.addHoliday(generateList(new AutumnDay(res.getString(R.string.jp_holiday_9_autumn))));
        calendar.addHoliday(generateList(new ElderDay(res.getString(R.string.jp_holiday_9_elders))));
        calendar.addHoliday(generateList(new MarineDay(res.getString(R.string.jp_holiday_7_marine))));
        calendar.addHoliday(generateList(new SaintDay(res.getString(R.string.jp_holiday_1_age))));
        calendar.addHoliday(generateList(new SportsDay(res.getString(R.string.jp_holiday_10_sports))));
        calendar.addHoliday(generateList(new NewSportsDay(res.getString(R.string.jp_holiday_new_10_sports))));
        calendar.addHoliday(generateList(new SpringDay(res.getString(R.string.jp_holiday_3_spring))));

        // Four single-date events share one title resource, three in a row at the turn of April
        // and May and one in October. Each needs isRepeat(false) so it appears only in 2019.
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_2019_additional_holiday))
                .startDay("2019-04-30")
                .isRepeat(false)
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_2019_additional_holiday))
                .startDay("2019-05-01")
                .isRepeat(false)
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_2019_additional_holiday))
                .startDay("2019-05-02")
                .isRepeat(false)
                .build());
        calendar.addHoliday(new HolidayEvent.Builder().title(res.getString(R.string.jp_holiday_2019_additional_holiday))
                .startDay("2019-10-22")
                .isRepeat(false)
                .build());

        // These assignments must come before the first createSubstituteHoliday or createPeopleDay
        // call below, because both helpers read the fields at call time.
        mSubstituteHoliday = res.getString(R.string.jp_holiday_substitute);
        // Only the people's-day helper reads this title, and every date passed to it is a one-off.
        mPeopleDay = res.getString(R.string.jp_holiday_9_people);

        // Substitute days are listed one by one in date order, from 1902-05-06 to 2037-05-06.
        // Nothing here computes them, so years after 2037 get no substitute entries until dates
        // are added to this list.
        calendar.addHoliday(createSubstituteHoliday("1902-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1902-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1903-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1904-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1905-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1906-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1906-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1906-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1906-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1907-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1907-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1908-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1911-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1912-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1912-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1912-09-23"));
        calendar.addHoliday(createSubstituteHoliday("1912-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1913-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1913-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1914-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1915-03-22"));
        calendar.addHoliday(createSubstituteHoliday("1917-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1917-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1917-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1917-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1918-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1918-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1919-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1919-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1921-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1922-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1923-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1923-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1923-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1923-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1924-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1924-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1925-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1926-03-22"));
        calendar.addHoliday(createSubstituteHoliday("1928-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1928-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1928-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1929-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1929-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1930-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1930-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1931-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1932-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1933-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1934-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1934-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1934-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1934-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1935-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1935-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1936-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1939-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1940-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1940-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1940-09-23"));
        calendar.addHoliday(createSubstituteHoliday("1940-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1941-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1941-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1942-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1943-03-22"));
        calendar.addHoliday(createSubstituteHoliday("1945-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1945-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1945-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1945-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1946-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1946-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1947-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1947-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1949-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1950-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1951-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1951-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1951-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1951-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1952-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1952-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1953-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1954-03-22"));
        calendar.addHoliday(createSubstituteHoliday("1956-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1956-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1956-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1957-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1957-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1958-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1958-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1959-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1960-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1961-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1962-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1962-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1962-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1962-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1963-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1963-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1964-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1967-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1968-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1968-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1968-09-23"));
        calendar.addHoliday(createSubstituteHoliday("1968-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1969-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1969-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1970-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1971-03-22"));
        calendar.addHoliday(createSubstituteHoliday("1973-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1973-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1973-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1973-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1974-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1974-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1975-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1975-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1977-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1978-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1979-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1979-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1979-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1979-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1980-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1980-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1981-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1982-03-22"));
        calendar.addHoliday(createSubstituteHoliday("1984-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1984-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1984-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1985-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1985-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1986-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1986-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1987-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1988-03-21"));
        calendar.addHoliday(createSubstituteHoliday("1989-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1990-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1990-04-30"));
        calendar.addHoliday(createSubstituteHoliday("1990-09-24"));
        calendar.addHoliday(createSubstituteHoliday("1990-12-24"));
        calendar.addHoliday(createSubstituteHoliday("1991-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1991-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1992-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1995-01-02"));
        calendar.addHoliday(createSubstituteHoliday("1996-02-12"));
        calendar.addHoliday(createSubstituteHoliday("1996-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1996-09-23"));
        calendar.addHoliday(createSubstituteHoliday("1996-11-04"));
        calendar.addHoliday(createSubstituteHoliday("1997-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1997-11-24"));
        calendar.addHoliday(createSubstituteHoliday("1998-05-06"));
        calendar.addHoliday(createSubstituteHoliday("1999-03-22"));
        calendar.addHoliday(createSubstituteHoliday("2001-02-12"));
        calendar.addHoliday(createSubstituteHoliday("2001-04-30"));
        calendar.addHoliday(createSubstituteHoliday("2001-09-24"));
        calendar.addHoliday(createSubstituteHoliday("2001-12-24"));
        calendar.addHoliday(createSubstituteHoliday("2002-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2002-11-04"));
        calendar.addHoliday(createSubstituteHoliday("2003-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2003-11-24"));
        calendar.addHoliday(createSubstituteHoliday("2005-03-21"));
        calendar.addHoliday(createSubstituteHoliday("2006-01-02"));
        calendar.addHoliday(createSubstituteHoliday("2007-02-12"));
        calendar.addHoliday(createSubstituteHoliday("2007-04-30"));
        calendar.addHoliday(createSubstituteHoliday("2007-09-24"));
        calendar.addHoliday(createSubstituteHoliday("2007-12-24"));
        calendar.addHoliday(createSubstituteHoliday("2008-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2008-11-24"));
        calendar.addHoliday(createSubstituteHoliday("2009-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2010-03-22"));
        calendar.addHoliday(createSubstituteHoliday("2012-01-02"));
        calendar.addHoliday(createSubstituteHoliday("2012-04-30"));
        calendar.addHoliday(createSubstituteHoliday("2012-12-24"));
        calendar.addHoliday(createSubstituteHoliday("2013-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2013-11-04"));
        calendar.addHoliday(createSubstituteHoliday("2014-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2014-11-24"));
        calendar.addHoliday(createSubstituteHoliday("2015-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2016-03-21"));
        calendar.addHoliday(createSubstituteHoliday("2017-01-02"));
        calendar.addHoliday(createSubstituteHoliday("2018-02-12"));
        calendar.addHoliday(createSubstituteHoliday("2018-04-30"));
        calendar.addHoliday(createSubstituteHoliday("2018-09-24"));
        calendar.addHoliday(createSubstituteHoliday("2018-12-24"));
        calendar.addHoliday(createSubstituteHoliday("2019-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2019-11-04"));
        calendar.addHoliday(createSubstituteHoliday("2020-02-24"));
        calendar.addHoliday(createSubstituteHoliday("2020-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2023-01-02"));
        calendar.addHoliday(createSubstituteHoliday("2024-02-12"));
        calendar.addHoliday(createSubstituteHoliday("2024-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2024-09-23"));
        calendar.addHoliday(createSubstituteHoliday("2024-11-04"));
        calendar.addHoliday(createSubstituteHoliday("2025-02-24"));
        calendar.addHoliday(createSubstituteHoliday("2025-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2025-11-24"));
        calendar.addHoliday(createSubstituteHoliday("2026-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2027-03-22"));
        calendar.addHoliday(createSubstituteHoliday("2029-02-12"));
        calendar.addHoliday(createSubstituteHoliday("2029-04-30"));
        calendar.addHoliday(createSubstituteHoliday("2029-09-24"));
        calendar.addHoliday(createSubstituteHoliday("2030-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2030-11-04"));
        calendar.addHoliday(createSubstituteHoliday("2031-02-24"));
        calendar.addHoliday(createSubstituteHoliday("2031-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2031-11-24"));
        calendar.addHoliday(createSubstituteHoliday("2033-03-21"));
        calendar.addHoliday(createSubstituteHoliday("2034-01-02"));
        calendar.addHoliday(createSubstituteHoliday("2035-02-12"));
        calendar.addHoliday(createSubstituteHoliday("2035-04-30"));
        calendar.addHoliday(createSubstituteHoliday("2035-09-24"));
        calendar.addHoliday(createSubstituteHoliday("2036-05-06"));
        calendar.addHoliday(createSubstituteHoliday("2036-11-24"));
        calendar.addHoliday(createSubstituteHoliday("2037-05-06"));

        // These three August 12 substitutes come after the date-ordered list and do not follow its
        // order. A search of that list by year will not find them, so check here as well before
        // adding or removing a date.
        calendar.addHoliday(createSubstituteHoliday("2019-08-12"));
        calendar.addHoliday(createSubstituteHoliday("2024-08-12"));
        calendar.addHoliday(createSubstituteHoliday("2030-08-12"));

        // Nineteen one-off dates, each on September 21 or 22, all using the shared people's-day
        // title. No rule produces them: any year not listed here gets no such event.
        calendar.addHoliday(createPeopleDay("1903-09-22"));
        calendar.addHoliday(createPeopleDay("1914-09-22"));
        calendar.addHoliday(createPeopleDay("1920-09-21"));
        calendar.addHoliday(createPeopleDay("1925-09-22"));
        calendar.addHoliday(createPeopleDay("1931-09-22"));
        calendar.addHoliday(createPeopleDay("1942-09-22"));
        calendar.addHoliday(createPeopleDay("1948-09-21"));
        calendar.addHoliday(createPeopleDay("1953-09-22"));
        calendar.addHoliday(createPeopleDay("1959-09-22"));
        calendar.addHoliday(createPeopleDay("1970-09-22"));
        calendar.addHoliday(createPeopleDay("1976-09-21"));
        calendar.addHoliday(createPeopleDay("1981-09-22"));
        calendar.addHoliday(createPeopleDay("1987-09-22"));
        calendar.addHoliday(createPeopleDay("1998-09-22"));
        calendar.addHoliday(createPeopleDay("2004-09-21"));
        calendar.addHoliday(createPeopleDay("2009-09-22"));
        calendar.addHoliday(createPeopleDay("2015-09-22"));
        calendar.addHoliday(createPeopleDay("2026-09-22"));
        calendar.addHoliday(createPeopleDay("2032-09-21"));
        // The caller appends this calendar to mCalendarList first, before the substitute calendar.
        return calendar;

    }


    /**
     * Builds a non-repeating event titled with mSubstituteHoliday for the given date. A date
     * string in any form other than the year-month-day hyphen form used throughout this class
     * would go to the builder unchanged.
     */
    private HolidayEvent createSubstituteHoliday(String startDay) {
        return new HolidayEvent.Builder().title(mSubstituteHoliday)
                .startDay(startDay)
                .isRepeat(false)
                .build();
    }

    /**
     * Same pattern as the substitute helper, but titled with mPeopleDay. Both helpers share the
     * builder settings, so a change to one should usually be checked against the other.
     */
    private HolidayEvent createPeopleDay(String startDay){
        return new HolidayEvent.Builder().title(mPeopleDay)
                .startDay(startDay)
                .isRepeat(false)
                .build();
    }

    /**
     * Builds a calendar that has an id, a name and a colour but no events. The substitute and
     * people's-day events are all added to the legal holiday calendar instead.
     */
    private HolidayCalendar createLegalSubstituteHoliday(Resources res) {
        // Re-reading the two titles here keeps the fields set even if this method runs without
        // createLegalHoliday running first. The values match those set there, because the resource
        // ids are the same.
        mSubstituteHoliday = res.getString(R.string.jp_holiday_substitute);
        mPeopleDay = res.getString(R.string.jp_holiday_9_people);
        // The calendar name is the substitute title itself, and the fixed long value differs from
        // the one given to the legal holiday calendar, while the colour and the trailing 1 are the
        // same.
        final HolidayCalendar calendar = new HolidayCalendar("legalSubstHoliday",
                mSubstituteHoliday, 2018091001L, Color.rgb(215,95,100), 1);

        // The calendar is flagged deleted before it is returned, so it goes into mCalendarList
        // already carrying that flag. What the flag changes is left to the code that reads the
        // list.
        calendar.setIsDeleted(true);
        // Returned with no events; init appends it after the legal holiday calendar.
        return calendar;
    }

}
